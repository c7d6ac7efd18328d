package apache.rio.kluas_update.bean;

/**
 * Reply envelope of the stats upload: {"code":0,"msg":"ok","data":...}; code 0 is success.
 */
public class LogBean<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "LogBean{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
