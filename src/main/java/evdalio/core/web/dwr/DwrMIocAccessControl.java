/*
 * Adds per-script method exclusions on top of DWR's default access checks:
 * addExcludeMethod4MkbService stores patterns under a script name, and assertIsExecutable rejects
 * any call whose method name matches one of them.
 */
package evdalio.core.web.dwr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdalio.core.utilities.CollectionUtilities;
import evdalio.core.utilities.StringMatcher;

import org.apache.commons.collections.CollectionUtils;
import org.directwebremoting.impl.DefaultAccessControl;

public class DwrMIocAccessControl extends DefaultAccessControl {

    /**
     * Keyed by script name; each list holds the method-name patterns handed to StringMatcher.
     */
    private Map<String, List<String>> excludes = new HashMap<String, List<String>>();

    @Override
    protected void assertIsExecutable(String scriptName, String methodName) throws SecurityException {
        // The parent's checks run first and throw on their own, so exclusions can only narrow
        // access.
        super.assertIsExecutable(scriptName, methodName);
        List<String> exMethods = excludes.get(scriptName);
        if (!CollectionUtils.isEmpty(exMethods)) {
            for (String exMethod : exMethods) {
                StringMatcher matcher = new StringMatcher(exMethod, true, false, true);
                // The whole method name, from index 0 to its length, is matched, and one matching
                // pattern is enough to deny the call.
                if (matcher.match(methodName, 0, methodName.length())) {
                    throw new SecurityException("Method access is denied by rules in dwr.xml");
                }
            }
        }
    }

    public void addExcludeMethod4MkbService(String scriptName, String methodName) {
        List<String> methods = excludes.get(scriptName);
        if (methods == null) {
            methods = new ArrayList<String>();
            excludes.put(scriptName, methods);
        }
        CollectionUtilities.safeAdd(methods, methodName);
    }
}
