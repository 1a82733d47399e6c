package com.ixderio.jsonpath;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.XpathResultFromList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.json.JsonParser;

/**
 * Runs JsonPath to extract portions of JSON payloads.
 * <p>
 * The implementation of JsonPath used is a JavaScript implementation, run under the Rhino JavaScript engine.
 */
public class JsonPathEvaluator
{
    
    /**
     * Each comment below names a settings key; renaming a value breaks existing stored settings.
     */
    public static final String KEYID = "JsonPathMsgFieldEvaluator";
    /** Setting that stores uploaded jsonpath script source code. */
    public static final String JSONPATH_SOURCE_CODE_SETTING = "jsonPathSourceCode";
    /** String setting that stores the user-specified JsonPath expression. */
    public static final String JSONPATH_SETTING = "jsonPath";
    
    /** Name of the resource containing the jsonpath JavaScript script. */
    private static final String SCRIPT_RESOURCE_NAME = "jsonpath-0.8.0.js";
    
    private String itsJsonPath;
    
    private Function itsFunction;
    private ScriptableObject itsGlobalScope;

    /**
     * Constructs a JsonPath evaluator from the given script source code and JsonPath expression.
     * 
     * @param theJsonPath JsonPath expression to compile
     * @param theJsonPathSourceCode optional script source code (encoded in UTF-8); {@code null} means default version provided by this implementation
     * @throws Exception if the internal compilation of the script fails
     */
    public JsonPathEvaluator(String theJsonPath, final byte[] theJsonPathSourceCode) throws Exception {
        itsJsonPath = theJsonPath;
        // compile the script within a Rhino context
        Object o = ContextFactory.getGlobal().call(new ContextAction() {
            @Override
            public Object run(Context cx) {
                itsGlobalScope = cx.initStandardObjects();
                String sourceName;
                String sourceText;
                if (theJsonPathSourceCode == null) {
                    sourceName = SCRIPT_RESOURCE_NAME;
                    InputStream is = this.getClass().getClassLoader().getResourceAsStream(SCRIPT_RESOURCE_NAME);
                    BufferedReader r = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder(1024);
                    String line;
                    try {
                        while ((line = r.readLine()) != null) {
                            // A newline is put before each non-empty line but not before empty
                            // ones, so blank lines disappear from the loaded script.
                            if (line.length() > 0)
                                sb.append('\n');
                            sb.append(line);
                        }
                    } catch (IOException e) {
                        // Exceptions are returned rather than thrown from inside the Rhino action
                        // and rethrown after call() returns.
                        return e;
                    }
                    sourceText = sb.toString();
                } else {
                    sourceName = "[uploaded]";
                    try {
                        sourceText = new String(theJsonPathSourceCode, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        return e;
                    }
                }
                
                // Compiles the whole script as one function against the global scope; the result
                // is reused by every eval.
                itsFunction = cx.compileFunction(itsGlobalScope, sourceText, sourceName, 1, null);
                return null;
            }
        });
        if (o instanceof Exception) {
            throw (Exception)o;
        }
    }
    
    /**
     * Evaluates the JSON contained within the MIME content, if any, using the JsonPath expression and stores the path's value within the evaluation context.
     * 
     * @param theEvalCtx context storing the MIME content to evaluate
     * @throws Exception if the path cannot be evaluated
     */
    public void eval(final IMsgFieldEvaluator.IEvalContext theEvalCtx) throws Exception {
        final ICallInfo callInfo = theEvalCtx.getCallInfo();
        Map<?, ?> headers = callInfo.getTransportProperties();
        String contentType = (String) headers.get("Content-Type");
        // Only content types starting with application/json are evaluated; any other message
        // leaves the context's value unset.
        if (contentType != null && contentType.startsWith("application/json")) {
            String charset = MessageContentTypes.getCharset(contentType);
            // With no charset parameter the content type's default charset is used for decoding
            // the bytes.
            if (BaseUtil.isBlank(charset))
                charset = MessageContentTypes.defaultCharset(contentType);
            final String jsonContent = new String(callInfo.getMessageContent(), charset);
            Object o = ContextFactory.getGlobal().call(new ContextAction() {
                /*
                 * Runs the interpreter and processes the return value, reusing the JSON parse tree
                 * stored in the call's scratch pad for the same content.
                 */
                @Override
                public Object run(Context cx) {
                    try {
                        // The scratch pad is keyed by the decoded JSON text, so several paths on
                        // the same message parse it only once.
                        Object jsonObj = callInfo.getScratchPad().get(jsonContent);
                        if (jsonObj == null) {
                            JsonParser parser = new JsonParser(cx, itsGlobalScope);
                            jsonObj = parser.parseValue(jsonContent);
                            // store the parse tree in the scratch pad, so that subsequent evaluations on the same content reuse it
                            callInfo.getScratchPad().put(jsonContent, jsonObj);
                        }
                        Object result = itsFunction.call(cx, itsGlobalScope, null, new Object[] { jsonObj, itsJsonPath });
                        // A list result of exactly one element is stored as a plain string; any
                        // other size, including zero, becomes a list value. A non-list result sets
                        // nothing.
                        if (result instanceof List) {
                            List<?> rl = (List<?>)result;
                            if (rl.size() == 1) {
                                theEvalCtx.setStringValue(JsonPathEvaluator.toString(rl.get(0)));
                            } else {
                                List<String> ls = new ArrayList<String>();
                                for (Object item : rl) {
                                    ls.add(JsonPathEvaluator.toString(item));
                                }
                                theEvalCtx.setValue(new XpathResultFromList(ls));
                            }
                        }
                        return null;
                    } catch (Exception e) {
                        return e;
                    }
                }
            });
            if (o instanceof Exception) {
                throw (Exception)o;
            }
        }
    }

    /**
     * Converts the given Rhino script object into a simple string.
     */
    private static String toString(Object theObj) {
        StringBuilder sb = new StringBuilder();
        toString(theObj, sb);
        return sb.toString();
    }

    /**
     * Objects render as key=value pairs joined by commas without braces; a one-element array is
     * unwrapped, e.g. [5] gives 5 while [1,2] gives [1,2].
     */
    private static void toString(Object theObj, StringBuilder theString) {
        if (theObj instanceof NativeObject) {
            NativeObject no = (NativeObject)theObj;
            boolean first = true;
            for (Map.Entry me : (Set<Map.Entry>) (Set) no.entrySet()) {
                if (first)
                    first = false;
                else
                    theString.append(',');
                toString(me.getKey(), theString);
                theString.append('=');
                toString(me.getValue(), theString);
            }
        } else if (theObj instanceof NativeArray) {
            NativeArray na = (NativeArray)theObj;
            int l = na.size();
            if (l == 1) {
                toString(na.get(0), theString);
            } else {
                theString.append('[');
                for (int i = 0; i < l; ++i) {
                    if (i > 0)
                        theString.append(',');
                    toString(na.get(i), theString);
                }
                theString.append(']');
            }
        } else if (theObj instanceof String) {
            theString.append(theObj);
        } else {
            theString.append(Context.jsToJava(theObj, String.class));
        }
    }
    
}
