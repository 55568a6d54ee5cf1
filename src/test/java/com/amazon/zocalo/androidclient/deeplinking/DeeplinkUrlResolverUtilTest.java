package com.amazon.zocalo.androidclient.deeplinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkUrlResolverUtilTest {

    @Test
    public void fragmentIdDropsTheQueryAndIsNullWithoutOne() {
        Uri doc = Uri.parse("https://org.awsapps.com/workdocs/index.html#/document/d1/version/v2?x=1");
        assertEquals("d1", DeeplinkUrlResolverUtil.getFragmentId(doc));
        assertEquals("d9", DeeplinkUrlResolverUtil.getFragmentId(Uri.parse("https://o.awsapps.com/#/folder/d9?a=b")));
        assertNull(DeeplinkUrlResolverUtil.getFragmentId(Uri.parse("https://org.awsapps.com/workdocs/index.html#/mydocs")));
    }
}
