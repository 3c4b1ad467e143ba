// Stands in for AgentWeb's DefaultWebClient (not served): only the way other apps' pages are opened.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { ASK }
}
