/*
 * An out-of-memory failure; handlers catching RS_RETCODE_ERROR also catch it.
 */
package com.lornevex.routingservice.infrastructure;

@SuppressWarnings("serial")
public class RS_RETCODE_NO_MEMORY extends RS_RETCODE_ERROR {
    public RS_RETCODE_NO_MEMORY() {
    }

    public RS_RETCODE_NO_MEMORY(String message) {
        super(message);
    }
}
