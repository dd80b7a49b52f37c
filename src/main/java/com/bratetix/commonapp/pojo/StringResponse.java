/*
 * Reply whose payload is a single string in data, beside api_code and api_msg.
 */
package com.bratetix.commonapp.pojo;

public class StringResponse extends ResponseResult {
    public String data;
}
