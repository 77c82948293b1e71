/*
 * Unchecked base for retcode errors; callers need not declare or catch it.
 */
package com.lornevex.routingservice.infrastructure;

@SuppressWarnings("serial")
public class RS_RETCODE_ERROR extends RuntimeException {
    public RS_RETCODE_ERROR() {
    }

    public RS_RETCODE_ERROR(String message) {
        super(message);
    }
}
