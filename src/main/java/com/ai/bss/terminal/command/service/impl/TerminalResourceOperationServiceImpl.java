/*
 * Sends read, write and execute requests for a terminal's resources to an LwM2M client over HTTP,
 * records each attempt as an operation record, and pages through those records. The operation flow
 * validates input, resolves the terminal by IMEI, builds the request path, then interprets the
 * JSON reply to set the record's state and result. Errors during the request are rethrown to the
 * caller, while errors while saving the record are only logged. Queries encode their criteria as a
 * regular expression over fixed-width, zero-padded row key segments and pass it to the repository
 * as an HBase row filter.
 */
package com.ai.bss.terminal.command.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.jpa.hbase.model.HbasePage;
import com.ai.bss.business.adapter.onelink.utils.HttpServiceUtil;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.resource.spec.model.ResourceSpec;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.command.dto.TerminalResourceOperationDto;
import com.ai.bss.terminal.command.model.TerminalResourceOperation;
import com.ai.bss.terminal.command.repository.TerminalResourceOperationRepository;
import com.ai.bss.terminal.command.repository.TerminalResourceOperationRepositoryForPage;
import com.ai.bss.terminal.command.service.TerminalResourceOperationService;
import com.ai.bss.terminal.dto.ResourceOperationResultDto;
import com.ai.bss.terminal.dto.TerminalResourceOperationParameterDto;
import com.ai.bss.terminal.model.Terminal;
import com.ai.bss.terminal.service.TerminalService;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.Filter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.RegexStringComparator;
import org.apache.hadoop.hbase.filter.RowFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class TerminalResourceOperationServiceImpl implements TerminalResourceOperationService{

    private static final Logger log = LoggerFactory.getLogger(TerminalResourceOperationServiceImpl.class);

    @Autowired
    TerminalResourceOperationRepository terminalResourceOperationRepository;

    @Autowired
    TerminalResourceOperationRepositoryForPage terminalResourceOperationRepositoryForPage;

    @Autowired
    TerminalService terminalService;

    @Autowired
    ResourceSpecService resourceSpecService;

    /**
     * Base address of the LwM2M client; the IMEI-prefixed resource path is appended directly to
     * it.
     */
    @Value("${lwm2m.client.url}")
    private   String lwm2mClientUrl;

    /**
     * Appended to every request path so the client is asked for TLV encoding.
     */
    private   String lwm2mClientUrlFormat = "?format=TLV";

    /**
     * Only the exact strings E, W and R trigger a request; any other operation type sends nothing
     * and the record stays marked as failed.
     */
    private String OPERATION_TYPE_E = "E";
    private String OPERATION_TYPE_W = "W";
    private String OPERATION_TYPE_R = "R";

    @Override
    public ResourceOperationResultDto operationTerminalResource(TerminalResourceOperationParameterDto terminalResourceOperationParameterDto) {
        if(terminalResourceOperationParameterDto==null||StringUtils.isEmpty(terminalResourceOperationParameterDto.getUrl())||StringUtils.isEmpty(terminalResourceOperationParameterDto.getOperationType())||StringUtils.isEmpty(terminalResourceOperationParameterDto.getEndpoint())){
            throw new BaseException("10013","参数不得为空!");
        }
        TerminalResourceOperation terminalResourceOperation = new TerminalResourceOperation();
        String imei = terminalResourceOperationParameterDto.getEndpoint();
        // The endpoint is treated as an IMEI; the operation time is stamped before the null check,
        // but nothing is saved if the terminal is missing.
        Terminal terminal = terminalService.findTerminalByImei(imei);
        Timestamp operationTime = new Timestamp(System.currentTimeMillis());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        terminalResourceOperation.setOperationTime(operationTime);
        terminalResourceOperation.setOperationTimeStr(sdf.format(operationTime));
        if(terminal==null){
            throw new BaseException("10013",ExceptionMsgConsts.paramNotExist("设备"));
        }

        ResourceSpec resourceSpec = resourceSpecService.findResourceSpecSimpleBySpecIdWithoutCheck(terminal.getSpecId());

        String url = terminalResourceOperationParameterDto.getUrl();
        String returnMsg ="";
        ResourceOperationResultDto resourceOperationResultDto = new ResourceOperationResultDto();
        terminalResourceOperation.setUrl(terminalResourceOperationParameterDto.getUrl());
        ResourceOperationResultDto operationValue = null;
        try {
            // Both "/3/0/1" and "3/0/1" with IMEI "8612" become "8612/3/0/1?format=TLV", so a
            // leading slash is optional.
            if(url.indexOf("/")==0){
                url = imei+url+lwm2mClientUrlFormat;
            }else{
                url = imei+"/"+url+lwm2mClientUrlFormat;
            }
            if (terminalResourceOperationParameterDto.getOperationType().equals(OPERATION_TYPE_R)) {
                returnMsg = HttpServiceUtil.sendGet(lwm2mClientUrl + url, Charset.forName("UTF-8"));
            }
            if (terminalResourceOperationParameterDto.getOperationType().equals(OPERATION_TYPE_W)) {
                // For writes the id is copied into the result up front; that id survives only if
                // the reply carries no content, since a content payload replaces the whole result
                // object.
                operationValue = terminalResourceOperationParameterDto.getOperationValue();
                if(operationValue==null||operationValue.getId()==null||operationValue.getValue()==null){
                    throw new BaseException("10013", "参数不得为空!");
                }
                resourceOperationResultDto.setId(operationValue.getId());
                Map paramMap = new HashMap();

                paramMap.put("id", operationValue.getId());

                // The value must parse as a double, for example "12.5" becomes 12.5; a non-numeric
                // value like "abc" raises code 10012, which the outer catch rewraps as 23001.
                double value = 0;
                try {
                    value = Double.parseDouble(operationValue.getValue());
                    paramMap.put("value", value);
                } catch (Exception e) {
                    throw new BaseException("10012", "操作值必须为数字");
                }
                returnMsg = HttpServiceUtil.sendPut(lwm2mClientUrl + url, paramMap, Charset.forName("UTF-8"));

            }
            if (terminalResourceOperationParameterDto.getOperationType().equals(OPERATION_TYPE_E)) {
                // Execute posts with no body.
                returnMsg = HttpServiceUtil.sendPost(lwm2mClientUrl + url, null, Charset.forName("UTF-8"));
            }
            // Failure is the default, so an empty reply or an unmatched operation type leaves the
            // record at state 0.
            terminalResourceOperation.setActionState("0");
            terminalResourceOperation.setActionResultDisplay("失败");
            if(!StringUtils.isEmpty(returnMsg)){
                Timestamp actionTime = new Timestamp(System.currentTimeMillis());
                JSONObject js = JSONObject.parseObject(returnMsg);
                boolean resultState = true;
                // A reply without a success flag counts as success; an explicit false throws, and
                // the outer catch turns that into a 23001 error with the message appended.
                if(js.get("success")!=null){
                    resultState = (Boolean)js.get("success");
                }
                if(!resultState){
                    terminalResourceOperation.setActionState("0");
                    terminalResourceOperation.setActionResultDisplay("失败");
                    throw new BaseException("23001","操作资源失败");
                }else{
                    terminalResourceOperation.setActionState("1");
                    terminalResourceOperation.setActionResultDisplay("成功");
                }
                if(js.get("content")!=null){
                    // The reply's content becomes the returned result, and its value is shown as
                    // the result text, for example 25 shows as "25" and a missing value as "null".
                    resourceOperationResultDto = JSONObject.parseObject(js.get("content").toString(),ResourceOperationResultDto.class);
                    terminalResourceOperation.setActionResultDisplay(resourceOperationResultDto.getValue()+"");
                }
                terminalResourceOperation.setActionTime(actionTime);
                terminalResourceOperation.setActionTimeStr(sdf.format(actionTime));
            }
            resourceOperationResultDto.setOperationTime(new Date());
        }catch(Exception e){
            // Every exception raised in the try block, including the BaseExceptions thrown above,
            // leaves here as code 23001 with the caught message appended, and no record is saved
            // for it.
            throw new BaseException("23001", new StringBuffer().append("操作资源失败：").append(e.getMessage()).toString());
        }
        try {
            // The terminal's stored IMEI overwrites the endpoint value set just before.
            terminalResourceOperation.setImei(imei);
            // If the spec lookup returned null, this line throws and the record is skipped; the
            // caller still gets the result.
            terminalResourceOperation.setSpecId(resourceSpec.getSpecId());
            terminalResourceOperation.setSpecName(resourceSpec.getSpecName());
            terminalResourceOperation.setDeviceId(terminal.getResourceId());
            terminalResourceOperation.setImei(terminal.getImei());
            terminalResourceOperation.setObjectId(terminalResourceOperationParameterDto.getObjectId());
            terminalResourceOperation.setObjectName(terminalResourceOperationParameterDto.getObjectName());
            terminalResourceOperation.setResourceName(terminalResourceOperationParameterDto.getResourceName());
            terminalResourceOperation.setResourceId(terminalResourceOperationParameterDto.getResourceId());
            terminalResourceOperation.setInstanceId(terminalResourceOperationParameterDto.getInstanceId());
            terminalResourceOperation.setInstanceName(terminalResourceOperationParameterDto.getInstanceName());
            terminalResourceOperation.setAction(terminalResourceOperationParameterDto.getOperationType());
            // Only writes set operationValue, so reads and executes store no action value.
            if(operationValue!=null) {
                terminalResourceOperation.setActionValue(operationValue.getValue() + "");
            }
            if(resourceOperationResultDto!=null){
                terminalResourceOperation.setActionResult(JSONObject.toJSONString(resourceOperationResultDto));
            }
            terminalResourceOperationRepository.saveTerminalResourceOperation(terminalResourceOperation);
        }catch (Exception e){
            log.error("保存操作记录失败！");
        }
        return resourceOperationResultDto;
    }

    @Override
    public HbasePage<TerminalResourceOperation> findTerminalResourceOperationByStartTimeAndEndTime(Long customerId, Long resourceSpecId, Long resourceId, Timestamp startTime, Timestamp endTime, int pageNumber, int pageSize) {

        return null;
    }

    @Override
    public HbasePage<TerminalResourceOperation> findTerminalResourceOperationByStartTimeAndEndTime(TerminalResourceOperationDto terminalResourceOperationDto, Timestamp startTime, Timestamp endTime, int pageNumber, int pageSize) {
        // Start and end times travel in two probe records; the end-time probe goes first in the
        // repository call.
        TerminalResourceOperation terminalResourceOperationSt = new TerminalResourceOperation();
        TerminalResourceOperation terminalResourceOperationEt = new TerminalResourceOperation();

        Long specId = terminalResourceOperationDto.getSpecId();
        String imei = terminalResourceOperationDto.getImei();
        String resourceId = terminalResourceOperationDto.getResourceId();
        String actionState = terminalResourceOperationDto.getActionState();

        terminalResourceOperationSt.setOperationTime(startTime);
        terminalResourceOperationEt.setOperationTime(endTime);


        String url = terminalResourceOperationDto.getUrl();
        String objectId = "";
        String instanceId = "";
        // A three-part url such as "/3/0/1" yields object 3, instance 0 and resource 1, overriding
        // the DTO's resourceId; other part counts leave object and instance empty.
        if(!StringUtils.isEmpty(terminalResourceOperationDto.getUrl())){
            url = terminalResourceOperationDto.getUrl();
            if(url.indexOf("/")==0){
                url = url.substring(1,url.length());
            }
            String[] urlArr = url.split("/");
            if(urlArr.length==3){
                objectId = urlArr[0];
                 instanceId = urlArr[1];
                resourceId = urlArr[2];
            }

        }

        // The url-derived objectId and instanceId only narrow the query when at least one of
        // actionState, specId, resourceId or imei is non-null, otherwise no filter is applied.
        FilterList filterList = generateFilterList(actionState,specId,imei,objectId,instanceId,resourceId);//查询条件过滤

        HbasePage<TerminalResourceOperation> terminalResourceOperationHbasePage = terminalResourceOperationRepository.findTerminalResourceOperation(terminalResourceOperationEt, terminalResourceOperationSt, pageNumber, pageSize,filterList,true);
        return terminalResourceOperationHbasePage;
    }
    /**
     * 生成filterList
     * @return 行键正则过滤条件，无任何条件时为null
     */
    private FilterList generateFilterList(String actionState,Long specId, String imei,String objectId,String instanceId,String resourceId){

        FilterList filterList = new FilterList(new Filter[0]);
        String compString = null;
        String  resSpecIdStr ="";
        String  imeiStr ="";
        String  objectIdStr ="";
        String  instanceIdStr ="";
        String  resIdStr ="";
        String  actionStateStr ="";
        // Returns null when all four of these are null, even if objectId or instanceId were taken
        // from the url.
        if(actionState ==null&&specId==null&&resourceId==null&&imei==null){
            return null;
        }
        // With all four given, an empty objectId or instanceId (no url) still matches any value.
        if(actionState !=null&&specId!=null&&resourceId!=null&&imei!=null){
            resIdStr = subStr(resourceId,6);
            resSpecIdStr = String.format("%012d",specId);
            imeiStr = subStr(imei,20);
            objectIdStr = StringUtils.isEmpty(objectId) ? "[0-9]{6}" : subStr(objectId,6);
            instanceIdStr = StringUtils.isEmpty(instanceId) ? "[0-9]{2}" : subStr(instanceId,2);
            actionStateStr = subStr(actionState,2);
        }else{
            if(StringUtils.isEmpty(resourceId)){
                resIdStr = "[0-9]{6}";
            }else{
                resIdStr =  subStr(resourceId,6);
            }
            if(StringUtils.isEmpty(objectId)){
                objectIdStr = "[0-9]{6}";
            }else{
                objectIdStr =  subStr(objectId,6);
            }
            if(StringUtils.isEmpty(instanceId)){
                instanceIdStr = "[0-9]{2}";
            }else{
                instanceIdStr =  subStr(instanceId,2);
            }
            if(StringUtils.isEmpty(imei)){
                imeiStr = "[0-9]{20}";
            }else{
                imeiStr =  subStr(imei,20);
            }
            if(specId==null){
                resSpecIdStr = "[0-9]{12}";
            }else{
                resSpecIdStr = String.format("%012d",specId);
            }
            if(StringUtils.isEmpty(actionState)){
                actionStateStr = "[0-9]{2}";
            }else{
                actionStateStr = subStr(actionState,2);
            }
        }
        // Segments are state 2, spec 12, IMEI 20, object 6, instance 2 and resource 6 characters
        // wide, 48 in total, and the trailing $ makes the pattern match the end of the row key.
        // For state "1", spec 5, IMEI "8612", resource "1" and no url this gives "01" +
        // "000000000005" + "00000000000000008612" + "[0-9]{6}[0-9]{2}" + "000001" + "$".
        compString = actionStateStr+resSpecIdStr+imeiStr+objectIdStr+instanceIdStr+resIdStr+'$';



        RegexStringComparator comp = new RegexStringComparator(compString);
        // With EQUAL, the filter keeps only rows whose key matches the pattern.
        RowFilter rowFilter = new RowFilter(CompareFilter.CompareOp.EQUAL, comp);
        filterList.addFilter(rowFilter);
        return filterList;
    }
    /**
     * Left-pads with zeros to the given width, so ("123", 6) gives "000123"; longer input keeps
     * only its rightmost characters, so ("12345678", 6) gives "345678".
     */
    private String subStr(String str, int length){
        StringBuffer  stringBuffer= new StringBuffer("00000000000000000000");
        stringBuffer.append(str);
       return stringBuffer.toString().substring(stringBuffer.length()-length,stringBuffer.length());

    }

    /**
     * Pure delegation to the repository's single-record lookup.
     */
    @Override
    public TerminalResourceOperation findTerminalResourceOperation(TerminalResourceOperation terminalResourceOperation) {

        return terminalResourceOperationRepository.findTerminalResourceOperation(terminalResourceOperation);
    }

}
