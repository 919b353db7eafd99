package com.dortevia.plugins.shipexpress.channel.model;

import java.util.List;

/**
 * A carrier manifest as the plug-in keeps it: the URLs of its documents.
 */
public class Manifest {
    /**
     * Null until setDocuments is called. The list is stored by reference, not copied.
     */
    private List<String> documents;

    public List<String> getDocuments() {
        return documents;
    }

    public void setDocuments(List<String> documents) {
        this.documents = documents;
    }
}
