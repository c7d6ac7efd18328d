package apache.rio.kluas_update.bean;

/**
 * Reply envelope of the update server: {"code":0,"msg":"ok","data":...}; code 0 is success.
 */
public class DataModel<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DataModel{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
