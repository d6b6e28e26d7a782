/*
 * Top level of a text-joke response, holding a result code, an error message and the body; only
 * the body is exposed through a getter. The block comment below sketches the response shape, and
 * toString labels its output "TextJoke".
 */
package com.seldeto.funtime.model;

/**
 * {showapi_res_code: 0,
 * showapi_res_error: "",
 * pagebean: Object
 * contentlist: Array
 *
 */

public class TextJokeModel {
    private int showapi_res_code;
    private String showapi_res_error;
    private TextJokeBody showapi_res_body;

    public TextJokeBody getShowapi_res_body() {
        return showapi_res_body;
    }

    @Override
    public String toString() {
        return "TextJoke{" +
                "showapi_res_code=" + showapi_res_code +
                ", showapi_res_error='" + showapi_res_error + '\'' +
                ", showapi_res_body=" + showapi_res_body +
                '}';
    }
}
