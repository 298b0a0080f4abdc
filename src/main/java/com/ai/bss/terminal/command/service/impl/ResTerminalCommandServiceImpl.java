/*
 * Reads and writes ResTerminalCommand records through a JPA repository and, on both read paths,
 * fills in display text for the command status through the characteristic spec value service. The
 * paged search builds a JPA Specification from the DTO's optional filters, sorts by commandTime
 * newest first, writes the total count back into the caller's PageInfo and formats each row's
 * command time. Updates load the stored row first and copy only the status and status time onto it
 * before saving.
 */
package com.ai.bss.terminal.command.service.impl;

import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.command.constant.TerminalCommandConsts;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.model.ResTerminalCommand;
import com.ai.bss.terminal.command.repository.ResTerminalCommandRepository;
import com.ai.bss.terminal.command.service.ResTerminalCommandService;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class ResTerminalCommandServiceImpl implements ResTerminalCommandService {
	private static final Logger log = LoggerFactory.getLogger(ResTerminalCommandServiceImpl.class);
	@Autowired
	ResTerminalCommandRepository resTerminalCommandRepository;
	@Autowired
	CharacteristicSpecValueService characteristicSpecValueService;
	
	/**
	 * Looks up one command by id and fills in its display status. A null id, or one with no stored
	 * command, returns null; a non-numeric id makes Long.parseLong throw NumberFormatException.
	 */
	@Override
	public ResTerminalCommand findResTerminalCommand(String terminalCommandId) {

		if(terminalCommandId != null) {
			ResTerminalCommand resTerminalCommand =resTerminalCommandRepository.findByTerminalCommandId(Long.parseLong(terminalCommandId));
			if (resTerminalCommand == null) {
				return null;
			}
			// COMMAND_STATUS_ID selects the characteristic spec that the stored status code is
			// translated through; the text is set on the entity handed back to the caller.
			String status = characteristicSpecValueService.findBusinessSpecValueDisplayValue(TerminalCommandConsts.COMMAND_STATUS_ID, resTerminalCommand.getCommandStatus());
			resTerminalCommand.setCommandStatusDisplay(status);
			return resTerminalCommand;
		}
		return null;
	}


	/**
	 * Returns one page of matching commands. PageInfo is both input and output: its page number
	 * and size drive the query, and its total number is overwritten with the count across all
	 * pages. The page number goes straight into PageRequest, which counts from zero, so the export
	 * service's request for page 0 with size 500 yields the 500 newest matches.
	 */
	@Override
	public List<ResTerminalCommand> findTerminalCommandByStartTimeAndEndTime(
			TerminalCommandDto terminalCommandDto, PageInfo pageInfo) {

		Specification<ResTerminalCommand> specification = getSpecificationResTerminalCommand(terminalCommandDto);
		// The sort field name must match the entity property commandTime; descending puts the
		// newest commands first.
		Sort sort =new Sort(Sort.Direction.DESC,"commandTime");
		Pageable pageable = new PageRequest(pageInfo.getPageNumber(), pageInfo.getPageSize(),sort);
		Page<ResTerminalCommand> page = resTerminalCommandRepository.findAll(specification,pageable);
		pageInfo.setTotalNumber(page.getTotalElements());
		List<ResTerminalCommand> resTerminalCommands = page.getContent();
		// A new SimpleDateFormat per call keeps this formatter, which is not thread-safe, out of
		// shared state; each row gets text such as 2020-01-31 08:05:00.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for(ResTerminalCommand resTerminalCommand : resTerminalCommands) {
			String status = characteristicSpecValueService.findBusinessSpecValueDisplayValue(TerminalCommandConsts.COMMAND_STATUS_ID, resTerminalCommand.getCommandStatus());
			resTerminalCommand.setCommandTimeStr(sdf.format(resTerminalCommand.getCommandTime()));
			resTerminalCommand.setCommandStatusDisplay(status);
		}
		return page.getContent();
	}
	
	
	@Override
	public ResTerminalCommand saveResTerminalCommand(ResTerminalCommand resTerminalCommand) {
		return resTerminalCommandRepository.save(resTerminalCommand);
	}

	/**
	 * Returns null when no row has the given terminalCommandId. Only commandStatus and
	 * commandStatusTime are copied onto the stored row, so every other field of the argument is
	 * ignored. A missing status time is stamped with the current time before the copy.
	 */
	@Override
	public ResTerminalCommand updateResTerminalCommand(ResTerminalCommand resTerminalCommand) {
		ResTerminalCommand resTerminalCommandOld = resTerminalCommandRepository.findByTerminalCommandId(resTerminalCommand.getTerminalCommandId());
		if(resTerminalCommandOld == null) {
			return null;
		} 
		if(resTerminalCommand.getCommandStatusTime()==null)
		{
			resTerminalCommand.setCommandStatusTime(new Timestamp(System.currentTimeMillis()));
		}
		resTerminalCommandOld.setCommandStatus(resTerminalCommand.getCommandStatus());
		resTerminalCommandOld.setCommandStatusTime(resTerminalCommand.getCommandStatusTime());
		return resTerminalCommandRepository.save(resTerminalCommandOld);
	}

	/**
	 * Each non-null id or status in the DTO adds an equality test, all ANDed together; with no
	 * filters set, and() over an empty array is a conjunction that matches every row.
	 */
	private Specification<ResTerminalCommand> getSpecificationResTerminalCommand(TerminalCommandDto terminalCommandDto) {
		 // Captured when the specification is built; every other filter is read from the DTO each
		 // time a predicate is created.
		 final Long customerId = terminalCommandDto.getCustomerId();
		 Specification<ResTerminalCommand> specification = new Specification<ResTerminalCommand>() {
	            @Override
	            public Predicate toPredicate(Root<ResTerminalCommand> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
	                List<Predicate> list = new ArrayList<>();
	                if (customerId != null){
	                    list.add(criteriaBuilder.equal(root.get("customerId"),terminalCommandDto.getCustomerId()));
	                }
	                if (terminalCommandDto.getCommandSpecId() != null){
                    list.add(criteriaBuilder.equal(root.get("commandSpecId"),terminalCommandDto.getCommandSpecId()));
                }
	                Date startTime = null;
	                if (!StringUtils.isEmpty(terminalCommandDto.getStartTime())){
	                    startTime = TimestampUtils.dateTimeStringToTimestamp(terminalCommandDto.getStartTime());
	                }
	                Date endTime = null;
	                if (!StringUtils.isEmpty(terminalCommandDto.getEndTime())){
	                    endTime = TimestampUtils.dateTimeStringToTimestamp(terminalCommandDto.getEndTime());
	                }
	                // The time filter needs both bounds: a start given without an end, or the
	                // reverse, is parsed but ignored. BETWEEN includes both ends.
	                if (startTime != null && endTime != null){
	                    list.add(criteriaBuilder.between(root.get("commandTime"),startTime,endTime));
	                }
	                Long resourceSpecId = terminalCommandDto.getResourceSpecId();
	                if(resourceSpecId!=null) {
	                list.add(criteriaBuilder.equal(root.get("resourceSpecId"),resourceSpecId));
	                }
	                Long resourceId = terminalCommandDto.getResourceId();
	                if(resourceId!=null) {
	                list.add(criteriaBuilder.equal(root.get("resourceId"),resourceId));
	                }
	                Integer commandStatus = terminalCommandDto.getCommandStatus();
	                if(commandStatus!=null) {
	                list.add(criteriaBuilder.equal(root.get("commandStatus"),commandStatus));
	                }
	                Predicate[] p = new Predicate[list.size()];
	                return criteriaBuilder.and(list.toArray(p));
	            }

			};
		return specification;
	}


	
}
