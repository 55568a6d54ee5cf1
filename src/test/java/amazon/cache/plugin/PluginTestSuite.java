/*
 * Builds JUnit suites whose tests receive an ImplementationFactory and can be filtered by regular
 * expressions on their names. addTestSuite makes one test per test method of a PluginTestCase
 * class, injects the factory into each and groups them in a child suite named after the class.
 * filterTestSuite copies a suite tree, keeping only the tests and nested suites whose names match
 * the include pattern and not the exclude pattern. Each suite has its own patterns, while the
 * debug flag is shared by all suites.
 */
package amazon.cache.plugin;

import java.util.Enumeration;
import java.util.regex.Pattern;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class PluginTestSuite<I> extends TestSuite
{
    /**
     * A null include pattern admits every name; a null exclude pattern removes none.
     */
    private Pattern includePattern_ = null;

    private Pattern excludePattern_ = null;

    private static boolean isDebugEnabled_ = false;

    public void setFilter(String[] includes, String[] excludes)
    {
        setFilter(compileRegexPattern(includes),
                  compileRegexPattern(excludes));
    }

    public void setFilter(Pattern includePattern, Pattern excludePattern)
    {
        includePattern_ = includePattern;
        excludePattern_ = excludePattern;
    }

    
    public PluginTestSuite()
    {
        super();
        setName(getClass().getName());
    }

    public PluginTestSuite(String name)
    {
        super(name);
    }

    public PluginTestSuite(Class<?> klass)
    {
        super(klass);
    }

    public PluginTestSuite(String[] includes, String[] excludes)
    {
        this();

        setFilter(includes, excludes);
    }

    public PluginTestSuite(Pattern includePattern, Pattern excludePattern)
    {
        this();

        setFilter(includePattern, excludePattern);
    }

    public PluginTestSuite(String name,
                           Pattern includePattern,
                           Pattern excludePattern)
    {
        super(name);

        setFilter(includePattern, excludePattern);
    }


    private static Pattern compileRegexPattern(String[] patterns)
    {
        Pattern pattern = null;

        // Joins the patterns as alternatives anchored at both ends, so {"a.*", "b"} becomes
        // ^(a.*|b)$ and must match a whole name; null or empty input gives null, meaning no
        // filter.
        if (patterns != null && patterns.length >= 1) {
            StringBuffer buf = new StringBuffer("^(");
            for (int i = 0; i < patterns.length; ++i) {
                if (i > 0) {
                    buf.append('|');
                }
                buf.append(patterns[i]);
            }
            buf.append(")$");
            
            if (isDebugEnabled_) {
                System.err.println(PluginTestSuite.class.getName()
                                   + ".compileRegexPattern: Compiling regex pattern: \""
                                   + buf + ": " + buf.toString() + "\"");
            }

            pattern = Pattern.compile(buf.toString());
        }

        return pattern;
    }

    public static void setDebugEnabled(boolean debugEnabled)
    {
        isDebugEnabled_ = debugEnabled;
    }

    private boolean shouldIncludeName(String name)
    {
        boolean should = true;

        if (includePattern_ != null) {
            should = includePattern_.matcher(name).matches();
        }

        // Exclusion applies only to names the include pattern admitted, and it overrides the
        // include.
        if (should) {
            if (excludePattern_ != null) {
                should &= !excludePattern_.matcher(name).matches();
            }
        }

        if (isDebugEnabled_) {
            System.err.println(PluginTestSuite.class.getName()
                               + ".shouldIncludeName: Filtering: " + name
                               + ": include=" + String.valueOf(should));
        }

        return should;
    }

    private boolean shouldIncludeTest(Test test)
    {
        boolean should = false;

        if (test instanceof TestSuite) {
            should = shouldIncludeName(((TestSuite)test).getName());
        } else if (test instanceof TestCase) {
            // Test cases are matched by class name plus method name, for example
            // amazon.cache.metadata.TestMetadata.testEntryTTL; suites are matched by their own
            // name.
            should = shouldIncludeName(test.getClass().getName() 
                                                + "." + ((TestCase)test).getName());
        } else {
            should = shouldIncludeName(test.getClass().getName());
        }

        return should;
    }

    public void addFilteredTestSuite(TestSuite other)
    {
        addTest(filterTestSuite(other));
    }

    public void addTest(PluginTestCase<I> test, 
                        ImplementationFactory<I> implFactory)
    {
        // The factory must be set before the test runs, since subclasses such as TestMetadata read
        // it in setUp.
        test.setImplementationFactory(implFactory);
        super.addTest(test);
    }

    public void addTestSuite(Class<? extends PluginTestCase<I>> testClass,
                             ImplementationFactory<I> implFactory)
    {
        // The child suite is named after the test class, so a filter must also admit that name for
        // its tests to survive filterTestSuite.
        PluginTestSuite suite
            = new PluginTestSuite<I>(testClass.getName());
        
        // A plain TestSuite is built only to create one test object per test method; those objects
        // are then re-added with the factory set.
        TestSuite tmp = new TestSuite(testClass);

        Enumeration<Test> tests = tmp.tests();

        while (tests.hasMoreElements()) {
            PluginTestCase<I> test
                = (PluginTestCase<I>)tests.nextElement();

            suite.addTest(test, implFactory);
        }

        addTest(suite);
    }

    public TestSuite filterTestSuite(TestSuite other)
    {
        // The copy keeps this suite's patterns, so nested suites are filtered the same way.
        TestSuite newSuite
            = (TestSuite)new PluginTestSuite<I>(other.getName(),
                                              includePattern_,
                                              excludePattern_);

        Enumeration<Test> tests = other.tests();
        while (tests.hasMoreElements()) {
            Test test = tests.nextElement();
            if (shouldIncludeTest(test)) {
                // A nested suite is entered only after its own name passes, so an excluded suite
                // drops all of its tests.
                if (test instanceof TestSuite) {
                    ((PluginTestSuite)newSuite).addFilteredTestSuite((TestSuite)test);
                } else {
                    newSuite.addTest(test);
                }
            }
        }

        return newSuite;
    }
}
