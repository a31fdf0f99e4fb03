/*
 * Reply to the live-status call; code OK (0) marks success.
 */
package com.calnelor.distribute.id.response;

import lombok.Data;

@Data
public class LiveStatusResponse {
    public static final int OK = 0;

    private int code;
    private String message;
}
