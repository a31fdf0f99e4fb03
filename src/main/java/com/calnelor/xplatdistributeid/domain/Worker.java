/*
 * Holds one worker record's fields; Lombok's @Data generates getters, setters, equals, hashCode
 * and toString.
 */
package com.calnelor.xplatdistributeid.domain;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class Worker {
    private long workId;
    private String macAddress;
    private String ip;
    private String macheineId;
    private Timestamp createTime;
    private Timestamp liveTime;
    private int status;
}
