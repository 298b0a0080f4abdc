/*
 * Turns a prepared terminal command into a device dispatch and a stored record.
 * processTerminalCommand fills in resource-spec and customer names and assigns an id from the
 * Redis sequence. It packs the id, content, data type, QoS level and topic into a
 * TerminalCommandMsgDto and hands it to sendCommandToDevice. That helper sends the URL-encoded
 * JSON to the configured management service and reduces the reply to CODE and MSG entries, which
 * decide the command's final state. The command and a ResTerminalCommand copy of it are then
 * saved, whatever the outcome.
 */
package com.ai.bss.terminal.command.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.adapter.onelink.utils.HttpServiceUtil;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.service.CustomerService;
import com.ai.bss.infrastructure.util.RedisSeqUtils;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.command.constant.TerminalCommandConsts;
import com.ai.bss.terminal.command.dto.MsgDto;
import com.ai.bss.terminal.command.dto.TerminalCommandMsgDto;
import com.ai.bss.terminal.command.model.ResTerminalCommand;
import com.ai.bss.terminal.command.model.TerminalCommand;
import com.ai.bss.terminal.command.repository.ResTerminalCommandRepository;
import com.ai.bss.terminal.command.repository.TerminalCommandRepository;
import com.ai.bss.terminal.command.service.ResTerminalCommandService;
import com.ai.bss.terminal.command.service.TerminalCommandProcessService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class TerminalCommandProcessServiceImpl implements TerminalCommandProcessService {
	private static final Logger log = LoggerFactory.getLogger(TerminalCommandProcessServiceImpl.class);
	@Autowired
	TerminalCommandRepository terminalCommandRepository;
	@Autowired
	CustomerService customerService;
	@Autowired
	ResourceSpecService resourceSpecService;
	@Autowired
	ResTerminalCommandRepository resTerminalCommandRepository;
	@Autowired
	ResTerminalCommandService resTerminalCommandService;
	/**
	 * Base URL of the management service; the URL-encoded command JSON is appended directly to it,
	 * so it must end where the payload belongs.
	 */
	@Value("${dmpmgmt.service.url}")
	private String dmpMgmtServiceUrl;

	/**
	 * 指令处理流程
	 */
	@Override
	public TerminalCommand processTerminalCommand(TerminalCommand terminalCommand) {
		
		// The lookup may return null; spec id and name are only overwritten when a spec is found,
		// otherwise the caller's values stay.
		ResourceSpec resourceSpec = resourceSpecService
				.findResourceSpecSimpleBySpecIdWithoutCheck(terminalCommand.getResourceSpecId());
		// 设置资源类型ID和名称
		if (resourceSpec != null) {
			terminalCommand.setResourceSpecId(resourceSpec.getSpecId());
			terminalCommand.setResourceSpecName(resourceSpec.getSpecName());
		}
		// 设置客户ID和名称
		Customer customer = customerService.queryCustomerByCustomerId(terminalCommand.getCustomerId());
		// Same rule for the customer: an unknown customer id leaves customerId as given and
		// customerName unset.
		if (customer != null) {
			terminalCommand.setCustomerId(customer.getCustomerId());
			terminalCommand.setCustomerName(customer.getCustomerName());
		}
		
		// Provisional state; every branch on the dispatch result below replaces it.
		terminalCommand.setEventState(TerminalCommandConsts.COMMAND_EVENT_STATUS_SUCCESS);
		terminalCommand.setEventStateDisplay("成功");
		
		//获取指令ID
		try{
			//调取redis生成sequence程序
			terminalCommand.setTerminalCommandId(String.valueOf(RedisSeqUtils.getRedisTerminalCommandIdSeq()));
		}catch(Exception e){
			// Any failure of the Redis sequence aborts before anything is sent or saved.
			throw new BaseException("指令ID生成失败！");
		}
		TerminalCommandMsgDto terminalCommandMsgDto = new TerminalCommandMsgDto();
		terminalCommandMsgDto.setClient_id(terminalCommand.getResourceId().toString());
		terminalCommandMsgDto.setQos_level(terminalCommand.getQosLevel());
		MsgDto msg = new MsgDto();
		msg.setCommand_id(terminalCommand.getTerminalCommandId());
		msg.setCommand_content(terminalCommand.getDetailInfo());
		//data_type
		if(resourceSpec != null && ("701002002").equals(resourceSpec.getDataExchangeProtocol()+"")){
			// Data type is 1 only when a spec was found and its data exchange protocol, turned
			// into a string, equals that literal; otherwise it is 0, including when no spec was
			// found.
			terminalCommand.setDataType(1);
		}else{
			terminalCommand.setDataType(0);
		}
		
		// The message carries the data type as a string, so 1 becomes "1".
		msg.setData_type(terminalCommand.getDataType()==null?"0":terminalCommand.getDataType().toString());
		terminalCommandMsgDto.setSerial_number(terminalCommand.getTerminalCommandId());
		terminalCommandMsgDto.setMsg(msg);
		terminalCommandMsgDto.setTopic(terminalCommand.getTopic());
		//下发指令
		Map<String,String> returnMsg=sendCommandToDevice(terminalCommandMsgDto);
		// A zero result code means the service accepted the command; AT_MOST_ONCE commands are
		// marked successful at once, while any other QoS level (AT_LEAST_ONCE as set by the
		// caller) is marked executing.
		if(returnMsg.get("CODE").equals("0")){
			if("AT_MOST_ONCE".equals(terminalCommand.getQosLevel())){
				terminalCommand.setEventState(TerminalCommandConsts.COMMAND_EVENT_STATUS_SUCCESS);//成功
				terminalCommand.setEventStateDisplay("成功");
				terminalCommand.setDescription("成功");
			}else{
				terminalCommand.setEventState(TerminalCommandConsts.COMMAND_EVENT_STATUS_EXECUTING);//指令下发成功
				terminalCommand.setEventStateDisplay("指令下发成功，等待执行...");
				terminalCommand.setDescription("指令下发成功，等待执行...");
			}
			
		}else if(returnMsg.get("CODE").equals("-99")){
			// -99 is the code sendCommandToDevice itself uses when the request or parsing throws,
			// so the exception text is replaced by a generic failure description.
			terminalCommand.setEventState(TerminalCommandConsts.COMMAND_EVENT_STATUS_FAILURE);//失败
			terminalCommand.setEventStateDisplay("失败");
			terminalCommand.setDescription("失败");
		}else{
			// Any other code is a rejection from the service; its X_RESULTINFO text becomes the
			// description the caller reports.
			terminalCommand.setEventState(TerminalCommandConsts.COMMAND_EVENT_STATUS_FAILURE);//失败
			terminalCommand.setEventStateDisplay("失败");
			terminalCommand.setDescription(returnMsg.get("MSG"));
		}

		//保存关系表Res_Terminal_command
		ResTerminalCommand resTerminalCommand = new ResTerminalCommand();
		// The id came from String.valueOf of a numeric sequence value, so it parses back to a
		// long.
		resTerminalCommand.setTerminalCommandId(Long.parseLong(terminalCommand.getTerminalCommandId()));
		resTerminalCommand.setCommandSpecId(terminalCommand.getCommandSpecId());
		resTerminalCommand.setCommandSpecName(terminalCommand.getCommandSpecName());
		
		// Event time and its formatted string are filled by
		// TerminalCommandServiceImpl.saveTerminalCommand before this call.
		resTerminalCommand.setCommandTime(terminalCommand.getEventTime());
		resTerminalCommand.setCommandTimeStr(terminalCommand.getEventTimeStr());
		
		resTerminalCommand.setCustomerId(terminalCommand.getCustomerId());
		resTerminalCommand.setCustomerName(terminalCommand.getCustomerName());
		resTerminalCommand.setCommandStatus(terminalCommand.getEventState());
		resTerminalCommand.setCommandStatusDisplay(terminalCommand.getEventStateDisplay());
		resTerminalCommand.setDetailInfo(terminalCommand.getDetailInfo());
		resTerminalCommand.setTopic(terminalCommand.getTopic());
		resTerminalCommand.setResourceId(terminalCommand.getResourceId());
		resTerminalCommand.setResourceName(terminalCommand.getResourceName());
		resTerminalCommand.setResourceSpecId(terminalCommand.getResourceSpecId());
		resTerminalCommand.setResourceSpecName(terminalCommand.getResourceSpecName());
		
	
		// Both records are written after dispatch, so failed commands are stored too, with their
		// failure state and description.
		resTerminalCommandService.saveResTerminalCommand(resTerminalCommand);
		terminalCommandRepository.saveTerminalCommand(terminalCommand);
		
		return terminalCommand;
	}
	/**
	 * 指令下发接口
	 * @param terminalCommandMsgDto
	 * @return 下发结果，CODE为结果码，MSG为结果信息
	 */
	@SuppressWarnings({"rawtypes","unchecked" })
	private Map sendCommandToDevice(TerminalCommandMsgDto terminalCommandMsgDto) {
		Map returnMap=new HashMap();
		String retStr="";
		log.info("下发指令到设备START........ ");
		// org.json builds the object from the DTO's getters, so the underscore-named properties
		// become the JSON keys.
		JSONObject msg = new JSONObject(terminalCommandMsgDto);
		String msgStr=msg.toString();
		System.out.println(msgStr);
		String url=this.dmpMgmtServiceUrl;
		try {
			// UTF-8 is always supported by the JVM, so keeping the unencoded JSON in msgStr is
			// only a fallback.
			msgStr=URLEncoder.encode(msg.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.error("指令编码异常....... ",e);
		}
		try {
			// The reply must be a JSON object carrying X_RESULTCODE and X_RESULTINFO.
			retStr=HttpServiceUtil.sendRequest(url+msgStr);
			com.alibaba.fastjson.JSONObject returnJson=com.alibaba.fastjson.JSONObject.parseObject(retStr);
			returnMap.put("CODE", returnJson.get("X_RESULTCODE"));
			returnMap.put("MSG", returnJson.get("X_RESULTINFO"));
			log.info("下发指令到设备END........ "+retStr);
		} catch (Exception e) {
			// Network, HTTP and JSON parsing failures, including a reply that parses to null, all
			// end here as code -99 with the exception message.
			returnMap.put("CODE", "-99");
			returnMap.put("MSG", e.getMessage());
		}
		return returnMap;
	}
	
	

}
