/*
 * Holds a speech recognition answer; read the text as getPayload().getResult(), and payload is
 * null when nothing sets it.
 */
package com.example.bjchaoyang.alivoice;

/**
 * A speech recognition result: {"payload":{"result":"..."}}.
 */
public class Root {

    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
