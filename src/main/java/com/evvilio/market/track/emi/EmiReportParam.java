/*
 * Declares five private string fields with no constructor, accessors or other methods.
 */
package com.evvilio.market.track.emi;

public class EmiReportParam {
    private String oaid;
    private String imei;
    private String client_ip;
    private String ua;
    private String conv_time;
}
