/*
 * Enumerates the response status codes, each pairing a numeric code with a Chinese message,
 * grouped by leading digit; static lookups by constant name return the message or the code.
 */
package com.calnelor.xplatdistributeid.common;

/**
 * 统一返回状态码
 */
public enum ResultCode {
    /**
     * 成功
     */
    SUCCESS(1, "成功"),

    /**
     * 1开头状态码
     */
    PARAM_IS_INVALID(10001, "参数无效"),
    PARAM_IS_BLANK(10002, "参数为空"),
    PARAM_TYPE_BIND_ERROR(10003, "参数类型错误"),
    PARAM_NOT_COMPLETE(10004, "参数缺失"),

    /**
     * 3开头 的状态码
     */
    FILE_UPLOAD_ERROR(30001, "导入文件上传失败"),
    SALES_BILL_UPLOAD_HANDLE_ERROR(30002, "业务单上传处理失败！"),

    /**
     * 4 开头 的状态码
     */
    SYSTEM_INNER_ERROR(40001, "系统繁忙，请稍后重试"),

    /**
     * 5 开头的状态码 数据类有问题
     */
    RESULE_DATA_NONE(50001, "数据未找到"),
    DATA_IS_WRONG(50002, "数据有误"),
    DATA_ALREADY_EXISTED(50003, "数据已存在"),


    /**
     * 6开头 的状态码 接口调用
     */
    INTERFACE_INNER_INVOKE_ERROR(60001, "内部系统接口调用异常"),
    INTERFACE_OUTTER_INVOKE_ERROR(60002, "外部系统接口调用异常"),
    INTERFACE_FORBID_VISIT(60003, "该接口禁止访问"),
    INTERFACE_ADDRESS_INVALID(60004, "接口地址无效"),
    INTERFACE_REQUEST_TIMEOUT(60005, "接口请求超时"),
    INTERFACE_EXCEED_LOAD(60006, "接口负载过高"),
    /**
     * 7 开头 的状态码
     */
    PERMISSION_NO_ACCESS(70001, "无访问权限"),;


    private Integer code;
    private String message;

    ResultCode(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer code() {
        return code;
    }

    public String message() {
        return message;
    }

    /**
     * 根据 name 获取 message
     */
    public static String getMessage(String name) {
        // Linear scan over every constant; an unknown name matches nothing and is echoed back,
        // e.g. getMessage("FOO") returns "FOO", while a null name falls through to return null.
        for (ResultCode item : ResultCode.values()) {
            if (item.name().equals(name)) {
                return item.message;
            }
        }
        return name;
    }

    /**
     * 根据name获取code
     */
    public static Integer getCode(String name) {
        for (ResultCode item : ResultCode.values()) {
            if (item.name().equals(name)) {
                return item.code;
            }
        }
        // Unlike getMessage, an unmatched name yields null, so the result must be null-checked
        // before unboxing to int.
        return null;
    }

    @Override
    public String toString() {
        // Returns the constant name rather than code or message, so the string form can be fed
        // back into getMessage or getCode.
        return this.name();
    }
}
