/*
 * Holds one plugin's package, display and app names, two integer version limits and a mutable
 * state code. equals, hashCode and toString all read the same six fields, state included, so the
 * three methods always agree on what identifies a plugin.
 */
package app.info;

import app.util.Preconditions;

public final class PluginInfo {
    public final String packageName;
    public final String displayName;
    public final String appName;
    public final int minSepVersion;
    public final int maxApiShippingLevel;
    /**
     * state is the only non-final field, and both equals and hashCode read it. Changing it after
     * the object is a HashMap key or HashSet member changes its hash, so the lookup can no longer
     * find it.
     */
    public int state;

    public PluginInfo(String packageName, String displayName, String appName, int minSepVersion, int maxApiShippingLevel) {
        // Only the three strings go through the null check; the two int limits are stored
        // unchecked.
        Preconditions.checkParameterNotNull(packageName, "packageName");
        Preconditions.checkParameterNotNull(displayName, "displayName");
        Preconditions.checkParameterNotNull(appName, "appName");
        this.packageName = packageName;
        this.displayName = displayName;
        this.appName = appName;
        this.minSepVersion = minSepVersion;
        this.maxApiShippingLevel = maxApiShippingLevel;
        this.state = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PluginInfo)) {
            return false;
        }
        PluginInfo pluginInfo = (PluginInfo) other;
        // Strings are compared with Preconditions.areEqual and ints with !=, so one differing
        // field, state included, makes the objects unequal.
        if (!Preconditions.areEqual(this.packageName, pluginInfo.packageName) || !Preconditions.areEqual(this.displayName, pluginInfo.displayName) || !Preconditions.areEqual(this.appName, pluginInfo.appName) || this.minSepVersion != pluginInfo.minSepVersion || this.maxApiShippingLevel != pluginInfo.maxApiShippingLevel || this.state != pluginInfo.state) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds each field in declaration order as h = h * 31 + field, starting from
        // packageName. It calls hashCode on the strings directly, which depends on the
        // constructor's null checks, and Integer.hashCode returns the int unchanged.
        return Integer.hashCode(this.state) + ((Integer.hashCode(this.maxApiShippingLevel) + ((Integer.hashCode(this.minSepVersion) + ((this.appName.hashCode() + ((this.displayName.hashCode() + (this.packageName.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PluginInfo(packageName=");
        builder.append(this.packageName);
        builder.append(", displayName=");
        builder.append(this.displayName);
        builder.append(", appName=");
        builder.append(this.appName);
        builder.append(", minSepVersion=");
        builder.append(this.minSepVersion);
        // The label is spelled maxAPIShippingLevel, unlike the field, so text searches over this
        // output must use that spelling.
        builder.append(", maxAPIShippingLevel=");
        builder.append(this.maxApiShippingLevel);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(")");
        return builder.toString();
    }
}
