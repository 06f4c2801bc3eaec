/*
 * JUnit filter that runs a test only when its display name, cut at the first "(" and trimmed,
 * equals the trimmed stored method name.
 */
package com.melmebex.intelligent.common;

import org.junit.runner.Description;
import org.junit.runner.manipulation.Filter;

public class BaseTestFilter extends Filter {

    private String methodname;

    public BaseTestFilter(String methodname) {

        this.methodname = methodname;
    }

    @Override
    public String describe() {

        return methodname + "should test.";
    }

    @Override
    public boolean shouldRun(Description description) {

        // For "testLogin(com.x.LoginTest)" this yields "testLogin"; a name without "(" is compared
        // whole.
        String displayName = description.getDisplayName().split("\\(")[0].trim();
        if (displayName.equals(methodname.trim())) {
            return true;
        } else {
            return false;
        }
    }
}
