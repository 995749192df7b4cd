// The result of a payment: the status, result and memo that the payment call hands back in a map.
package pay;

import java.util.Map;

public class PayResult {

    /**
     * The map is kept as given and read only by parseResult.
     */
    private Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * This must run before getResultStatus, which returns null until it does. A key missing from
     * the map leaves its field null.
     */
    public void parseResult() {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
