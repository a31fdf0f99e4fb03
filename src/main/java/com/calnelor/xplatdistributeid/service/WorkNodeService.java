/*
 * Wraps WorkerMapper, building the status, live-time and blank-owner values each query needs. A
 * row moves between Available with blank owner fields and UnAvailable once claimed. Heartbeats
 * refresh live_time. Rows not refreshed within EXPIRE_MILLISECONDS are found by getExpiredNodes
 * and reset by releaseNodes.
 */
package com.calnelor.xplatdistributeid.service;

import com.calnelor.xplatdistributeid.common.ValidateStatus;
import com.calnelor.xplatdistributeid.domain.Worker;
import com.calnelor.xplatdistributeid.mapper.WorkerMapper;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WorkNodeService {
	private static final int EXPIRE_DAY = 10;
	/**
	 * 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms; the product is computed in int and stays below
	 * Integer.MAX_VALUE.
	 */
	private static final long EXPIRE_MILLISECONDS = EXPIRE_DAY * 24 * 60 * 60 * 1000;
	@Autowired
	private WorkerMapper workerMapper;

	@Transactional
	public void updateLiveStatus(Long workId) {
		Worker worker = new Worker();
		worker.setWorkId(workId);		
		// UnAvailable marks the row as owned, and each heartbeat re-asserts it.
		worker.setStatus(ValidateStatus.UnAvailable.value());
		worker.setLiveTime(new Timestamp(System.currentTimeMillis()));
		workerMapper.updateLiveTimeByWorkID(worker);
	}

	public Worker findByMachineID(String machineId) {
		return workerMapper.findByMachineID(machineId);
	}

	@Transactional
	public long insert(Worker worker) {
		return workerMapper.insert(worker);
	}	

	public List<Worker> getExpiredNodes() {
		Worker worker = new Worker();
		worker.setStatus(ValidateStatus.UnAvailable.value());
		// A row counts as expired when its live time is older than now minus 10 days.
		worker.setLiveTime( new Timestamp(System.currentTimeMillis() - EXPIRE_MILLISECONDS));
		return workerMapper.getExpiredNodes(worker);
	}

	public List<Worker> getAvailableNodes() {
		Worker worker = new Worker();
		// The owner fields must equal the blank values that releaseNodes writes, so only released
		// rows are matched.
		worker.setIp("");
		worker.setMacAddress("");
		worker.setMacheineId("");
		worker.setStatus(ValidateStatus.Available.value());
		return workerMapper.getAvailableNodes(worker);
	}

	@Transactional
	public int releaseNodes(Long id) {
		Worker worker = new Worker();
		worker.setWorkId(id);
		worker.setStatus(ValidateStatus.Available.value());
		worker.setIp("");
		worker.setMacAddress("");
		worker.setMacheineId("");
		//1970-01-01 00:00:01 UTC
		worker.setCreateTime(new Timestamp(1000));
		return workerMapper.updateWork(worker);
	}

	public int fillNodes(Worker worker) {
		return workerMapper.updateWorkWithLock(worker);
	}

}
