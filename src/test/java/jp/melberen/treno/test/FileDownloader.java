/*
 * Download test action: download fills two RESPONSE-scoped fields, the file to send and the
 * response headers, and its single direction names Stream as the result type with no target path.
 */
package jp.melberen.treno.test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.metadata.Scope;
import jp.melberen.treno.result.type.Stream;

@InvokeActions("/files/*")
public class FileDownloader {

    @BindValue(scope = Scope.RESPONSE)
    private File downloadFile;

    @BindValue(scope = Scope.RESPONSE)
    private Map<String, String> headers;

    @InvokeAction(
            path = "download",
            directions = {
                    @Direction(type = Stream.class)
            })
    public String download(@BindValue("fileName") String fileName) {
        // Only the name is kept, so the file is read from the working directory alone.
        this.downloadFile = new File(new File(fileName).getName());
        // set up header...
        this.headers = new HashMap<String, String>();
        // A new map is assigned on every call, so headers from an earlier download never carry
        // over; the content type is text/html whatever the file is.
        headers.put("Content-Type", "text/html");
        return "success";
    }

}
