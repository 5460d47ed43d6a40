package results;

/**
 * Gets the answer of the account step: "NONE" without an account, "FAIL" when the service can't
 * answer, else the value the service sent.
 */
public interface ResultListener {
    void onResult(String result);
}
