/*
 * MyBatis mapping for cfg_generator_worker, where each row holds one work id and the machine (MAC,
 * IP, hash) owning it. Services look rows up, insert new ones, refresh live time, and release or
 * claim them.
 */
package com.calnelor.xplatdistributeid.mapper;

import com.calnelor.xplatdistributeid.domain.Worker;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface WorkerMapper {	
	@Select("SELECT * FROM  cfg_generator_worker WHERE macheine_id = #{macheineId}")
	public Worker findByMachineID(String macheineId);	
	
	/**
	 * useGeneratedKeys writes the new work_id back into node.workId; the returned long is
	 * MyBatis's affected-row count, not the id.
	 */
	@Insert("INSERT into cfg_generator_worker(mac_address,ip,macheine_id) VALUES(#{macAddress}, #{ip},#{macheineId})")
	@Options(useGeneratedKeys=true, keyProperty="workId",keyColumn = "work_id")
	public long insert(Worker node);

	@Update("UPDATE cfg_generator_worker SET live_time = #{liveTime},status = #{status} WHERE work_id = #{workId}")
	public int updateLiveTimeByWorkID(Worker node);

	@Update("UPDATE cfg_generator_worker SET status = #{status}, mac_address = #{macAddress}, ip = #{ip}, macheine_id = #{macheineId}, "
			+ "create_time = #{createTime} WHERE work_id = #{workId}")
	public int updateWork(Worker node);

	@Select("SELECT * FROM cfg_generator_worker WHERE live_time < #{liveTime} AND status = #{status}")
	public List<Worker> getExpiredNodes(Worker worker);

	@Select("SELECT * FROM cfg_generator_worker WHERE status = #{status} AND mac_address = #{macAddress}"
			+ " AND ip = #{ip} AND macheine_id = #{macheineId}")
	public List<Worker> getAvailableNodes(Worker worker);

	/**
	 * The extra mac_address and ip conditions make this a compare-and-set: it matches only a row
	 * still blank as releaseNodes leaves it, so a process that loses the race gets 0.
	 */
	@Update("UPDATE cfg_generator_worker SET status = #{status}, mac_address = #{macAddress}, ip = #{ip}, macheine_id = #{macheineId}, "
			+ "create_time = #{createTime}, live_time = #{liveTime} WHERE work_id = #{workId} AND mac_address = '' AND ip = '' ")
	public int updateWorkWithLock(Worker node);
	
}
