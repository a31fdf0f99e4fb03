/*
 * Hands a work id to a machine identified by MAC and IP. It reuses the row tied to the MD5 of that
 * pair, or else claims a released row, or else inserts a new one. Callers keep their row alive
 * through updateLiveStatus. A scheduled sweep releases rows whose live time has gone stale so they
 * can be claimed again.
 */
package com.calnelor.xplatdistributeid.service;

import com.calnelor.xplatdistributeid.common.ValidateStatus;
import com.calnelor.xplatdistributeid.domain.Worker;
import com.calnelor.xplatdistributeid.util.MD5Util;

import java.sql.Timestamp;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class IDGeneratorService {
	@Autowired
	private WorkNodeService workNodeService;
	Logger logger = LoggerFactory.getLogger(this.getClass());
	 
	/**
	 * synchronized only serializes calls on this bean; races between processes are settled by the
	 * guarded update behind fillNodes.
	 */
	public synchronized Long getWorkerId(String mac,String ip) {
		String machineId = String.format("mac:%s:ip:%s", mac,ip);
		String machineIdMd5 = MD5Util.getMD5String(machineId);
		return getAvailableWorker(mac, ip, machineIdMd5).getWorkId();
	}

	private Worker getAvailableWorker(String mac, String ip, String machineIdMd5) {
		Worker worker = workNodeService.findByMachineID(machineIdMd5);
		if(worker != null) {
			return worker;
		}
		
		List<Worker> workers = workNodeService.getAvailableNodes();
		if (workers.size() != 0) {
			worker = workers.get(0);
			worker.setStatus(ValidateStatus.UnAvailable.value());
			worker.setMacheineId(machineIdMd5);
			worker.setMacAddress(mac);
			worker.setIp(ip);
			worker.setLiveTime(new Timestamp(System.currentTimeMillis()));
			// A result below 1 means another process claimed this row between the read and the
			// update; after a 2 s pause the whole lookup reruns and may pick a different free row.
			int ret = workNodeService.fillNodes(worker);
			if (ret < 1) {
				logger.warn("get the work id failed,retry after 2 seconds....");
				try {
					Thread.sleep(2000);
					//retry get worker id
					return getAvailableWorker(mac,ip,machineIdMd5);
				} catch (InterruptedException e) {
					logger.error("",e);
					// The row was not claimed: keep the interrupt and hand out no id.
					Thread.currentThread().interrupt();
					throw new IllegalStateException("interrupted while waiting to retry the work id claim", e);
				}
			}
			
		}else {
			//need to add a new row in database
			worker = new Worker();
			worker.setIp(ip);
			worker.setMacAddress(mac);
			worker.setMacheineId(machineIdMd5);
			// The insert writes the generated work_id into this worker, so the object returned
			// below carries the new id.
			workNodeService.insert(worker);
		}
		return worker;
	}
	
	public void updateLiveStatus(Long workId) {
		workNodeService.updateLiveStatus(workId);
	}
	
	/**
	 * Runs every 300000 ms (5 minutes), starting 60 s after startup.
	 */
	@Scheduled(fixedRate =60*5*1000,initialDelay = 60000)
	public void checkNodeAvailableStatus() {
		List<Worker> workers = workNodeService.getExpiredNodes();
		List<Long> workIds = workers.stream().map(item -> item.getWorkId()).collect(Collectors.toList());
		
		for (Long id : workIds) {
			logger.info("update workid: {} status ==> available", id);
			workNodeService.releaseNodes(id);
		}
	}
	
}
