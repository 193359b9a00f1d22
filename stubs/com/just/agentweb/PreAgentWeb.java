/*
 * Stand-in for AgentWeb's PreAgentWeb (com.just.agentweb:agentweb), which no registry here serves:
 * the built AgentWeb before its first page.
 */
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Applies the WebView settings (JavaScript and DOM storage on). */
    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    /** Loads the URL and hands back the AgentWeb. */
    public AgentWeb go(String url) {
        ready();
        agentWeb.loadUrl(url);
        return agentWeb;
    }
}
