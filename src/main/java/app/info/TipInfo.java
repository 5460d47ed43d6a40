/*
 * Holds one received tip: its id, an optional title and message, the package it belongs to, and
 * expiry and receipt times. Only id and packageName are null-checked. equals, hashCode and
 * toString all cover all six fields, so two tips differing only in receipt time are unequal.
 */
package app.info;

import app.util.Preconditions;

public final class TipInfo {
    public final String id;
    public final String title;
    public final String message;
    public final String packageName;
    /**
     * Neither time is validated, so any long is accepted, including negative values and an expiry
     * earlier than receipt.
     */
    public final long expiredTimeMillis;
    public final long receivedTimeMillis;

    public TipInfo(String id, String title, String message, String packageName, long expiredTimeMillis, long receivedTimeMillis) {
        // id and packageName are checked here because hashCode dereferences them without a null
        // test.
        Preconditions.checkParameterNotNull(id, "id");
        Preconditions.checkParameterNotNull(packageName, "packageName");
        this.id = id;
        this.title = title;
        this.message = message;
        this.packageName = packageName;
        this.expiredTimeMillis = expiredTimeMillis;
        this.receivedTimeMillis = receivedTimeMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TipInfo)) {
            return false;
        }
        TipInfo tipInfo = (TipInfo) other;
        // Fields are compared in declaration order and the first mismatch ends the test. Strings
        // go through Preconditions.areEqual, and the two long times are compared with !=.
        if (!Preconditions.areEqual(this.id, tipInfo.id) || !Preconditions.areEqual(this.title, tipInfo.title) || !Preconditions.areEqual(this.message, tipInfo.message) || !Preconditions.areEqual(this.packageName, tipInfo.packageName) || this.expiredTimeMillis != tipInfo.expiredTimeMillis || this.receivedTimeMillis != tipInfo.receivedTimeMillis) {
            return false;
        }
        return true;
    }

    /**
     * Fields are folded as h = h * 31 + field from id through receivedTimeMillis. Long.hashCode
     * XORs the high and low 32 bits, so a time of 5 contributes 5, and a null title or message
     * contributes 0.
     */
    @Override
    public final int hashCode() {
        // title and message are not checked in the constructor and may be null
        return Long.hashCode(this.receivedTimeMillis) + ((Long.hashCode(this.expiredTimeMillis) + ((this.packageName.hashCode() + (((this.message == null ? 0 : this.message.hashCode()) + (((this.title == null ? 0 : this.title.hashCode()) + (this.id.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Null title or message is appended as the text "null", so the output cannot tell a
        // missing title from one containing that word.
        StringBuilder builder = new StringBuilder("TipInfo(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(", packageName=");
        builder.append(this.packageName);
        builder.append(", expiredTimeMillis=");
        builder.append(this.expiredTimeMillis);
        builder.append(", receivedTimeMillis=");
        builder.append(this.receivedTimeMillis);
        builder.append(")");
        return builder.toString();
    }
}
