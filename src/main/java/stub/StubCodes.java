/*
 * Result codes an update-check response can carry, compared as strings against its resultCode tag.
 */
package stub;

class StubCodes {

    static final String STUB_UPDATE_CHECK_NO_MATCHING_APPLICATION = "0";
    static final String STUB_UPDATE_CHECK_UPDATE_NOT_NECESSARY = "1";
    static final String STUB_UPDATE_CHECK_UPDATE_AVAILABLE = "2";

}
