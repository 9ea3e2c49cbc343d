/*
 * A Volley request whose body is built by hand as multipart/form-data. getBody writes each
 * non-null text field from getParams, then each file from getByteData, opening every part with a
 * boundary line and ending with the closing boundary. Subclasses supply the content by overriding
 * those two methods; with neither overridden, the body holds only the closing boundary. The raw
 * NetworkResponse goes to the listener unparsed, and errors go to the error listener.
 */
package com.sylatec.abn.commonclasses;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A Volley request that posts a multipart/form-data body: one text part for each entry of
 * getParams and one file part for each entry of getByteData. Null values are left out.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Fixed once per request, so getBodyContentType and getBody always use the same boundary.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;
    private final Response.ErrorListener mErrorListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        // Either listener may be null; the matching result is then dropped.
        mErrorListener = errorListener;
    }

    /** The files to send, by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // By default no file parts are sent; subclasses override this to add them.
        return null;
    }

    @Override
    public String getBodyContentType() {
        // The boundary named here must equal the one written between the parts in getBody.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's default getParams returns null, which yields no text parts.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // Each text part is written as a boundary line, a Content-Disposition line, a
                    // blank line, and then the value. For field a=1 with boundary B, that is
                    // "--B", then "Content-Disposition: form-data; name=\"a\"", then "", then "1",
                    // each ended by CRLF.
                    write(bos, TWO_HYPHENS + boundary + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(bos, LINE_END);
                    write(bos, entry.getValue() + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // A part without bytes is skipped entirely rather than sent empty.
                    if (part == null || part.content == null) {
                        continue;
                    }
                    write(bos, TWO_HYPHENS + boundary + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.fileName + "\"" + LINE_END);
                    // The Content-Type line is written only for a non-blank type; otherwise the
                    // part goes out without one.
                    if (part.type != null && part.type.trim().length() > 0) {
                        write(bos, "Content-Type: " + part.type + LINE_END);
                    }
                    write(bos, LINE_END);
                    // File bytes are copied as they are; only the header text is encoded.
                    bos.write(part.content);
                    write(bos, LINE_END);
                }
            }
            // The closing delimiter is the boundary followed by two more hyphens.
            write(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // An in-memory stream does not actually fail on write, but getBody may only throw
            // AuthFailureError, so the checked IOException is wrapped in one.
            throw new AuthFailureError("Could not build the multipart body", e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        // Header text, field names and values are all encoded as UTF-8.
        bos.write(text.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Hands back the response unchanged and parses its cache headers so Volley can cache it.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /** A file part: its file name, its bytes and its content type. */
    public class DataPart {
        /**
         * Written into the part's Content-Disposition exactly as given, without escaping.
         */
        private final String fileName;
        private final byte[] content;
        private final String type;

        /**
         * DataPart is an inner (non-static) class, so it must be created from a request instance,
         * as request.new DataPart(name, bytes, type).
         */
        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
