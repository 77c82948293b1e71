/*
 * A bad-parameter failure; handlers catching RS_RETCODE_ERROR also catch it.
 */
package com.lornevex.routingservice.infrastructure;

public class RS_RETCODE_BAD_PARAMETER extends RS_RETCODE_ERROR {
    public RS_RETCODE_BAD_PARAMETER() {
    }

    public RS_RETCODE_BAD_PARAMETER(String message) {
        super(message);
    }
}
