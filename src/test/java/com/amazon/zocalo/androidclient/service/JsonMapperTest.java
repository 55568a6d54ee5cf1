/*
 * Checks the upper-case JSON mapper in both directions. When reading DocumentMetadata, it accepts
 * three date forms, skips unknown keys and leaves an unreadable date null. When writing a request
 * and folder metadata, it uses upper-case keys, leaves out null fields, writes dates as fractional
 * seconds and escapes non-ASCII characters.
 */
package com.amazon.zocalo.androidclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.aws.gorillaboy.CreateFolderRequest;
import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The JSON rules of the service mapper: upper-case keys, dates as epoch seconds, and the date forms
 * the service answers with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonMapperTest {

    /**
     * Every reading test goes through this one mapper and target type.
     */
    private static DocumentMetadata read(String json) throws Exception {
        return JsonMapper.getUppercaseMapper().deserialize(json, DocumentMetadata.class);
    }

    @Test
    public void datesAreReadAsFloatSecondsIntegerMillisOrIsoText() throws Exception {
        // Worked: 1700000000.5 is taken as seconds and gives 1700000000500 ms. The integer
        // 1700000000000 is kept as milliseconds, and the ISO text names the same instant.
        assertEquals(1700000000500L, read("{\"Id\":\"d\",\"CreatedTimestamp\":1700000000.5}").getCreatedTimestamp().getTime());
        assertEquals(1700000000000L, read("{\"CreatedTimestamp\":1700000000000}").getCreatedTimestamp().getTime());
        assertEquals(1700000000000L, read("{\"CreatedTimestamp\":\"2023-11-14T22:13:20.000Z\"}").getCreatedTimestamp().getTime());
    }

    @Test
    public void anUnreadableDateOrAnUnknownKeyDoesNotFailTheObject() throws Exception {
        // The unknown "Surprise" key holds a nested object with an array, so the mapper must skip
        // a whole subtree and still read ParentFolderId after it.
        DocumentMetadata metadata = read("{\"Id\":\"d\",\"Surprise\":{\"A\":[1,2]},\"CreatedTimestamp\":\"yesterday\",\"ParentFolderId\":\"p\"}");

        assertEquals("d", metadata.getId());
        assertEquals("p", metadata.getParentFolderId());
        // The unreadable "yesterday" becomes null rather than failing the whole object.
        assertNull(metadata.getCreatedTimestamp());
    }

    @Test
    public void requestsUseUpperCaseKeysDropNullsAndWriteDatesAsSeconds() throws Exception {
        CreateFolderRequest request = new CreateFolderRequest();
        request.setParentFolderId("root");
        request.setFolderName("Reports");
        String json = JsonMapper.getUppercaseMapper().serialize(request);
        assertTrue(json, json.contains("\"ParentFolderId\":\"root\""));
        assertTrue(json, json.contains("\"FolderName\":\"Reports\""));
        // Only two fields are set, so any "null" text would mean an unset field was written.
        assertFalse(json, json.contains("null"));

        FolderMetadata folder = new FolderMetadata();
        folder.setName("R\u00e9sum\u00e9s");
        folder.setCreatedTimestamp(new Date(1700000000500L));
        json = JsonMapper.getUppercaseMapper().serialize(folder);
        // Worked: 1700000000500 ms is written as 1700000000.5 seconds, which Java prints for a
        // double as 1.7000000005E9.
        assertTrue(json, json.contains("\"CreatedTimestamp\":1.7000000005E9"));
        assertTrue(json, json.contains("\"Name\":\"R\\u00E9sum\\u00E9s\""));
    }
}
