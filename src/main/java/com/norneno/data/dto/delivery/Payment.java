/*
 * Payment option read from the regional settings. isCash and isWeb compare the type string with
 * fixed values, so an unknown or missing type makes both false. UrlBack holds the success and fail
 * addresses that the server returns for web payments.
 */
package com.norneno.data.dto.delivery;

import java.io.Serializable;

public class Payment {

    private int id;
    private String name;
    private String type;
    private UrlBack urlBack;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCash() {
        return "cash".equals(type);
    }

    public boolean isWeb() {
        return "web".equals(type);
    }

    public UrlBack getUrlBack() {
        return urlBack;
    }

    public static class UrlBack implements Serializable {

        private String success;
        private String fail;

        public String getSuccess() {
            return success;
        }

        public String getFail() {
            return fail;
        }
    }
}
