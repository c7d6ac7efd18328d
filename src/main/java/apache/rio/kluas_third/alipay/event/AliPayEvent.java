package apache.rio.kluas_third.alipay.event;

import java.util.Map;

/**
 * Posted on EventBus with the map the Alipay pay call answered.
 */
public class AliPayEvent {
    public Map<String, String> result;

    public AliPayEvent(Map<String, String> result) {
        this.result = result;
    }

    public Map<String, String> getResult() {
        return result;
    }
}
