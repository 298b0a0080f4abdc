/*
 * Validates and dispatches terminal commands and queries command history stored in HBase.
 * saveTerminalCommand stamps the event time and checks that the terminal exists, that
 * customerHasPermissions accepts its customer, and that it is online when the QoS level requires
 * it. It then resolves the message spec and delegates to TerminalCommandProcessService, turning a
 * failed dispatch into an exception. The query methods build start and end TerminalCommand probes
 * bounding the event time and pass them to the repositories. The two HbasePage variants also check
 * customer permission and narrow results with a row-key regex from generateFilterList.
 */
package com.ai.bss.terminal.command.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.customer.service.CustomerService;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.command.constant.TerminalCommandConsts;
import com.ai.bss.terminal.command.dto.TerminalCommandDto;
import com.ai.bss.terminal.command.model.TerminalCommand;
import com.ai.bss.terminal.command.repository.TerminalCommandRepository;
import com.ai.bss.terminal.command.repository.TerminalCommandRepositoryForPage;
import com.ai.bss.terminal.command.service.TerminalCommandProcessService;
import com.ai.bss.terminal.command.service.TerminalCommandService;
import com.ai.bss.terminal.constant.TerminalConsts;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;
import com.ai.bss.terminal.model.Terminal;
import com.ai.bss.terminal.service.OpCustomerListService;
import com.ai.bss.terminal.service.TerminalService;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.Filter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.RegexStringComparator;
import org.apache.hadoop.hbase.filter.RowFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalCommandServiceImpl implements TerminalCommandService {
	private static final Logger log = LoggerFactory.getLogger(TerminalCommandServiceImpl.class);
	@Autowired
	TerminalCommandRepository terminalCommandRepository;
	@Autowired
	TerminalCommandRepositoryForPage terminalCommandRepositoryForPage;
	@Autowired
	TerminalService terminalService;

	@Autowired
	CustomerService customerService;
	@Autowired
	OpCustomerListService opCustomerListService;
	@Autowired
	TerminalMessageSpecService terminalMessageSpecService;
	@Autowired
	ResourceSpecService resourceSpecService;
	@Autowired
	TerminalCommandProcessService terminalCommandProcessService;

	/**
	 * 保存指令
	 */
	@Override
	public String saveTerminalCommand(TerminalCommand terminalCommand) {

		// 设置事件时间及其格式化字符串
		Timestamp eventTime = new Timestamp(System.currentTimeMillis());
		// Creation and event time share one timestamp; its yyyy-MM-dd HH:mm:ss string is later
		// copied into the relation record.
		terminalCommand.setCreateDate(eventTime);
		terminalCommand.setEventTime(eventTime);
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
		// between requests.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		terminalCommand.setEventTimeStr(sdf.format(eventTime));
		// 查询设备，获取规格ID，判断设备是否在线
		Terminal terminal = terminalService.findTerminalSimpleByResoureId(terminalCommand.getResourceId());
		if (terminal == null) {
			throw new BaseException("设备为空！");
		}

		// Permission is checked against the terminal's customer, not any customer id in the
		// request, which is replaced with the terminal's below.
		if (!opCustomerListService.customerHasPermissions(terminal.getCustomerId())) {
			throw new BaseException(ExceptionMsgConsts.paramNotPermissions("设备"));
		}
		// Every QoS value other than COMMAND_QOS1_ID, null included, is treated as at-most-once
		// and needs a terminal that is neither disabled nor offline; COMMAND_QOS1_ID becomes
		// AT_LEAST_ONCE and skips the online check. The chosen string later decides whether a
		// successful dispatch counts as done or executing.
		if (! TerminalCommandConsts.COMMAND_QOS1_ID.equals(terminalCommand.getQosLevel()) ){
			if(TerminalConsts.RESOURCE_STATUS_DISABLE.equals(terminal.getMgmtState())||TerminalConsts.RESOURCE_STATUS_OFFLINE.equals(terminal.getResourceState())){
				// Carries error code 23001, unlike the codeless errors raised elsewhere in this
				// method.
				throw new BaseException("23001","设备不在线");
			}
			terminalCommand.setQosLevel("AT_MOST_ONCE");
		}else{
			terminalCommand.setQosLevel("AT_LEAST_ONCE");
		}
		TerminalMessageSpec terminalMessageSpec = null;
		// 验证messageTopic是否存在
		if (terminalCommand.getCommandSpecId() != null) {
			terminalMessageSpec = terminalMessageSpecService
					.findTerminalMessageSpecById(terminalCommand.getCommandSpecId());
		} else if (!StringUtils.isEmpty(terminalCommand.getTopic())) {
			terminalMessageSpec = terminalMessageSpecService
					.findByMessageTopicAndResoureSpecId(terminalCommand.getTopic(), terminal.getSpecId());
		}
		// Reached when neither identifier was given or the lookup found nothing.
		if (terminalMessageSpec == null) {
			throw new BaseException("messageTopic或commandSpecId不正确！");
		}

		terminalCommand.setCommandSpecId(terminalMessageSpec.getSpecId());
		terminalCommand.setCommandSpecName(terminalMessageSpec.getSpecName());
		terminalCommand.setTopic(terminalMessageSpec.getMessageTopic());
		// The terminal supplies customer, resource spec and resource name, whatever the request
		// carried.
		terminalCommand.setCustomerId(terminal.getCustomerId());
		terminalCommand.setResourceSpecId(terminal.getSpecId());
		terminalCommand.setResourceName(terminal.getResourceName());
		terminalCommand = terminalCommandProcessService.processTerminalCommand(terminalCommand);
		// Only the failure state throws, with code "4" and the description: the service's message,
		// or "失败" when the request itself failed. Executing and success both return normally.
		if(TerminalCommandConsts.COMMAND_EVENT_STATUS_FAILURE.equals(terminalCommand.getEventState())){
			throw new BaseException("4",terminalCommand.getDescription());
		}

		// Yields "成功" for AT_MOST_ONCE or "指令下发成功，等待执行..." for other QoS levels.
		return terminalCommand.getEventStateDisplay();

	}

	@Override
	public TerminalCommand findTerminalCommand(TerminalCommand terminalCommand) {
		return terminalCommandRepository.findTerminalCommand(terminalCommand);
	}

	@Override
	public List<TerminalCommand> findByRowKeyPrefixFilter(TerminalCommand terminalCommand) {
		return terminalCommandRepository.findByRowKeyPrefixFilter(terminalCommand);
	}

	@Override
	public List<TerminalCommand> findTerminalCommandByStartTimeAndEndTimeForPage(Long customerId, Long commandSpecId,
			Long resourceSpecId, Long resourceId, Timestamp startTime, Timestamp endTime, HbasePageInfo page,
			String detailInfo) {
		// Two probes bound the range: the start probe carries startTime and the end probe endTime;
		// optional ids are copied onto both, while customerId is set only on the start probe.
		TerminalCommand terminalCommandSt = new TerminalCommand();
		TerminalCommand terminalCommandEt = new TerminalCommand();
		terminalCommandSt.setCustomerId(customerId);
		if (commandSpecId != null) {
			terminalCommandSt.setCommandSpecId(commandSpecId);
			terminalCommandEt.setCommandSpecId(commandSpecId);
		}
		if (resourceSpecId != null) {
			terminalCommandSt.setResourceSpecId(resourceSpecId);
			terminalCommandEt.setResourceSpecId(resourceSpecId);
		}
		if (resourceId != null) {
			terminalCommandSt.setResourceId(resourceId);
			terminalCommandEt.setResourceId(resourceId);
		}
		terminalCommandSt.setEventTime(startTime);
		terminalCommandEt.setEventTime(endTime);
		return terminalCommandRepositoryForPage.findTerminalCommandPage(terminalCommandSt, terminalCommandEt, detailInfo,
				page);
	}

	@Override
	public boolean verifyProductAndResouceId(TerminalCommandDto terminalCommandDto) {
		// A null DTO counts as valid.
		if (terminalCommandDto == null) {
			return true;
		}
		Terminal terminal = null;
		// The pair is checked only when both resource id and spec id are present; false means no
		// terminal has that id under that spec, and any other combination passes.
		if (terminalCommandDto.getResourceId() != null && terminalCommandDto.getResourceSpecId() != null) {
			terminal = terminalService.findByResourceIdAndSpecId(terminalCommandDto.getResourceId(),
					terminalCommandDto.getResourceSpecId());
			if (terminal == null) {
				return false;
			}
			return true;
		}
		return true;

	}

	

	@Override
	public HbasePage<TerminalCommand> findTerminalCommandByStartTimeAndEndTime(Long customerId, Long commandSpecId,
			Long resourceId, Timestamp startTime, Timestamp endTime, int pageNumber, int pageSize) {
		log.debug("查询指令数据。。。。。。");
		TerminalCommand terminalCommandSt = new TerminalCommand();
		TerminalCommand terminalCommandEt = new TerminalCommand();

		// Throws before any query when the customer is not permitted.
		if (!opCustomerListService.customerHasPermissions(customerId)) {
			throw new BaseException(ExceptionMsgConsts.paramNotPermissions("设备"));
		}
		terminalCommandSt.setCustomerId(customerId);
		terminalCommandSt.setEventTime(startTime);
		terminalCommandEt.setCustomerId(customerId);
		terminalCommandEt.setEventTime(endTime);
		// Only command spec and resource id narrow this query; state and resource spec stay
		// wildcards, and with both ids null the filter is null.
		FilterList filterList = generateFilterList(null, null, commandSpecId, resourceId);
		// The end-time probe is passed before the start-time probe, in the same order as the DTO
		// variant below.
		HbasePage<TerminalCommand> terminalCommandHbasePage = terminalCommandRepository.findTerminalCommand(terminalCommandEt, terminalCommandSt,
				pageNumber, pageSize, filterList, true);
		
		return terminalCommandHbasePage;
	}
	
	@Override
	public HbasePage<TerminalCommand> findTerminalCommandByStartTimeAndEndTime(TerminalCommandDto terminalCommandDto,Timestamp startTime, Timestamp endTime, int pageNumber, int pageSize)
	{
		TerminalCommand terminalCommandSt = new TerminalCommand();
		TerminalCommand terminalCommandEt = new TerminalCommand();

		// Permission is checked for the DTO's customer; all four DTO filters feed the row-key
		// regex.
		if (!opCustomerListService.customerHasPermissions(terminalCommandDto.getCustomerId())) {
			throw new BaseException(ExceptionMsgConsts.paramNotPermissions("设备"));
		}
		terminalCommandSt.setCustomerId(terminalCommandDto.getCustomerId());
		terminalCommandSt.setEventTime(startTime);
		terminalCommandEt.setCustomerId(terminalCommandDto.getCustomerId());
		terminalCommandEt.setEventTime(endTime);
		FilterList filterList = generateFilterList(terminalCommandDto.getEventState(),terminalCommandDto.getResourceSpecId(), terminalCommandDto.getCommandSpecId(), terminalCommandDto.getResourceId());
		HbasePage<TerminalCommand> terminalCommandHbasePage = terminalCommandRepository.findTerminalCommand(terminalCommandEt, terminalCommandSt,
				pageNumber, pageSize, filterList, true);
		
		return terminalCommandHbasePage;
	}

	/**
	 * 按行键结尾生成正则过滤：指令状态(2位)+设备规格id(11位)+指令规格id(11位)+设备id(10位)，
	 * 为空的条件匹配任意数字
	 * 
	 * @param eventState 指令状态
	 * @param resourceSpecId 设备规格id
	 * @param commandSpecId 指令规格id
	 * @param resourceId 设备id
	 * @return FilterList，条件全为空时返回null
	 */
	private FilterList generateFilterList(Integer eventState, Long resourceSpecId, Long commandSpecId, Long resourceId) {
		// Starts empty and receives exactly one RowFilter when any condition is given.
		FilterList filterList = new FilterList(new Filter[] {});
		String compString = null;
		String resSpecIdStr = "";
		String commandSpecIdStr = "";
		String resIdStr = "";
		String eventStateStr = "";
		// Returns null rather than an empty list when no condition is given, and callers pass that
		// null on to the repository.
		if (eventState == null && resourceSpecId == null && commandSpecId == null && resourceId == null) {
			return null;
		}
		// With every value given the pattern is fully literal, e.g. state 3, resource spec 25,
		// command spec 7, resource 42 gives 0300000000025000000000070000000042$.
		if (eventState != null && resourceSpecId != null && commandSpecId != null && resourceId != null) {
			resIdStr = String.format("%010d", resourceId);
			commandSpecIdStr = String.format("%011d", commandSpecId);
			resSpecIdStr = String.format("%011d", resourceSpecId);
			eventStateStr = String.format("%02d", eventState);
		} else {
			// Missing values become digit wildcards of the same width, so the 34-character layout
			// holds; e.g. only commandSpecId 123 gives [0-9]{2}[0-9]{11}00000000123[0-9]{10}$.
			// Formatting pads but never truncates, so a value wider than its field widens the
			// pattern.
			if (resourceId == null) {
				resIdStr = "[0-9]{10}";
			} else {
				resIdStr = String.format("%010d",resourceId);
			}
			if (commandSpecId == null) {
				commandSpecIdStr = "[0-9]{11}";
			} else {
				commandSpecIdStr = String.format("%011d",commandSpecId);
			}
			if (resourceSpecId == null) {
				resSpecIdStr = "[0-9]{11}";
			} else {
				resSpecIdStr = String.format("%011d",resourceSpecId);
			}

			if (eventState == null) {
				eventStateStr = "[0-9]{2}";
			} else {
				eventStateStr = String.format("%02d", eventState);
			}
		}

		// RegexStringComparator searches within the key, so the trailing $ makes these 34
		// characters the key's last ones and leaves whatever precedes them unconstrained.
		compString = eventStateStr + resSpecIdStr + commandSpecIdStr + resIdStr + "$";
		RegexStringComparator comp = new RegexStringComparator(compString);
		// EQUAL keeps only rows whose key matches the regex.
		RowFilter rowFilter = new RowFilter(CompareFilter.CompareOp.EQUAL, comp);
		filterList.addFilter(rowFilter);
		return filterList;
	}
	
	
	@Override
	public List<TerminalCommand> findTerminalCommandByStartTimeAndEndTime(Long customerId, Long commandSpecId,
			Long resourceSpecId, Long resourceId, Timestamp startTime, Timestamp endTime) {
		// Same probe construction as the paged variant above, but without a permission check; the
		// full list comes back from findTerminalCommandList.
		TerminalCommand terminalCommandSt = new TerminalCommand();
		TerminalCommand terminalCommandEt = new TerminalCommand();
		terminalCommandSt.setCustomerId(customerId);
		if (commandSpecId != null) {
			terminalCommandSt.setCommandSpecId(commandSpecId);
			terminalCommandEt.setCommandSpecId(commandSpecId);
		}
		if (resourceSpecId != null) {
			terminalCommandSt.setResourceSpecId(resourceSpecId);
			terminalCommandEt.setResourceSpecId(resourceSpecId);
		}

		if (resourceId != null) {
			terminalCommandSt.setResourceId(resourceId);
			terminalCommandEt.setResourceId(resourceId);
		}
		terminalCommandSt.setEventTime(startTime);
		terminalCommandEt.setEventTime(endTime);
		return terminalCommandRepository.findTerminalCommandList(terminalCommandSt, terminalCommandEt);
	}

}
