package com.rent.zona.baselib.network.httpbean;

/**
 * The server's reply envelope: {"code":200,"msg":"...","data":...}, some replies also carrying
 * "status" and "type".
 */
public class TResponse<T> {
    /**
     * The code the server sends for a request that went through.
     */
    public static final int CODE_SUCCESS = 200;

    /**
     * The fields are public and named after the JSON keys, client_id included, because the JSON
     * libraries map them by name.
     */
    public int code;
    public String msg;
    public T data;
    /**
     * "y" or "n" as the server reports the outcome (read by the upload reply).
     */
    public String status;
    /**
     * The kind of a pushed or socket reply, e.g. "bind".
     */
    public String type;
    /**
     * The socket client id that an "init" reply hands out (SocketManager reads it back from this object's JSON).
     */
    public String client_id;

    /**
     * Only the code is checked; status and msg don't decide success.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "TResponse{code=" + code + ", msg=" + msg + ", status=" + status + ", type=" + type
                + ", data=" + data + "}";
    }
}
