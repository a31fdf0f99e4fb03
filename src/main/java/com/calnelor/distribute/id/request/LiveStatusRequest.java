/*
 * Request body for the live-status call, carrying the worker's id.
 */
package com.calnelor.distribute.id.request;

import lombok.Data;

@Data
public class LiveStatusRequest {
    private Long workId;
}
