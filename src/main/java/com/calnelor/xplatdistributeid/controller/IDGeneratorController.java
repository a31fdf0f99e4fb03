/*
 * Exposes the worker-id service over HTTP with two endpoints. One is a GET that gives a machine,
 * named by its MAC and IP, a worker id. The other is a JSON POST by which a worker reports that it
 * is still alive. Both endpoints log the call and pass the work on to IDGeneratorService.
 */
package com.calnelor.xplatdistributeid.controller;

import com.calnelor.distribute.id.ApiV1Config;
import com.calnelor.distribute.id.api.IDGeneratorApi;
import com.calnelor.distribute.id.request.LiveStatusRequest;
import com.calnelor.distribute.id.response.LiveStatusResponse;
import com.calnelor.xplatdistributeid.service.IDGeneratorService;
import com.calnelor.xplatdistributeid.util.MD5Util;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ApiV1Config
@Api(value = "/v1/distributeId", tags = "distribute-service", description = "分布式id生成服务")
public class IDGeneratorController implements IDGeneratorApi {

    private static final Logger logger = LoggerFactory.getLogger( IDGeneratorController.class );

    @Autowired
    private IDGeneratorService idGeneratorService;

    @Autowired
    private DiscoveryClient discoveryClient;

    /**
     * Both query parameters are required by default, so a request lacking either never reaches
     * this method; the id comes back as a bare JSON number.
     */
    @GetMapping("/distribute-service/apply-workerid")
    public Long getWorkerId(@RequestParam String mac, @RequestParam String ip) {
        String machine = String.format( "mac:%s:ip:%s", mac, ip );
        // The digest is used only in the log line; the service receives the raw mac and ip, not
        // this hash.
        String machineIdMd5 = MD5Util.getMD5String( machine );
        logger.info( "request node info mac:{} ip {} machineID : {}", mac, ip, machineIdMd5 );
        return idGeneratorService.getWorkerId( mac, ip );
    }

    /**
     * Accepts only POST, reads the body as a LiveStatusRequest and replies with JSON.
     */
    @ApiOperation(value = "发送在线状态", notes = "发送在线状态", response = LiveStatusResponse.class)
    @ApiResponses(value = {@ApiResponse(code = 200, message = "发送在线状态返回", response = LiveStatusResponse.class)})
    @RequestMapping(value = "/distribute-service/send-live-status"
            , produces = {"application/json"}
            , method = {RequestMethod.POST}
    )
    public LiveStatusResponse sendLiveStatus(@RequestBody LiveStatusRequest liveStatusRequest) {

        // workId is null when the body omits it, and it is passed on unchanged.
        logger.info( "receive live status from {}", liveStatusRequest.getWorkId() );

        // The reply reports OK whenever this call returns; if it throws, ControllerExceptionAdvice
        // builds the response instead.
        idGeneratorService.updateLiveStatus( liveStatusRequest.getWorkId() );
        LiveStatusResponse res = new LiveStatusResponse();
        res.setCode( LiveStatusResponse.OK );
        res.setMessage( "receive live status successfully!" );
        return res;
    }

}
