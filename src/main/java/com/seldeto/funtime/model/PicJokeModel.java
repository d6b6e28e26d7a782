/*
 * Top level of a picture-joke response, holding a result code, an error message and the body; only
 * the body has a getter, and toString prints all three.
 */
package com.seldeto.funtime.model;

public class PicJokeModel {//实体类
    private int showapi_res_code;
    private String showapi_res_error;
    private PicJokeBody showapi_res_body;

    public PicJokeBody getShowapi_res_body() {
        return showapi_res_body;
    }

    @Override
    public String toString() {
        return "PicJokeModel{" +
                "showapi_res_code=" + showapi_res_code +
                ", showapi_res_error='" + showapi_res_error + '\'' +
                ", showapi_res_body=" + showapi_res_body +
                '}';
    }
}
