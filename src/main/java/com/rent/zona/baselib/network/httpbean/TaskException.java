package com.rent.zona.baselib.network.httpbean;

/**
 * A request that reached the server but was refused by it (or by the caller after reading the
 * reply). Callers test for this type before casting; the message starts with "TaskException".
 */
public class TaskException extends Exception {
    public final int code;
    public final String desc;

    public TaskException(int code, String desc) {
        // This message format is what makes the message start with "TaskException".
        super("TaskException{code=" + code + ", desc=" + desc + "}");
        this.code = code;
        this.desc = desc;
    }

    /**
     * The code given as text, e.g. "0".
     */
    public TaskException(String code, String desc) {
        // Integer.parseInt throws NumberFormatException for a code that isn't a whole number, such
        // as null or "abc".
        this(Integer.parseInt(code), desc);
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
