/*
 * Mutable holder for one quoted service level, with no serialization annotations and no logic;
 * every member is a plain getter/setter pair. The quoted price and the marked-up price sit side by
 * side, and nothing here derives one from the other.
 */
package com.dortevia.plugins.shipexpress.channel.model;

import com.evnt.util.Money;

import java.util.List;

/**
 * One quoted service level of a provider. rateId is the Calvelix rate a label is bought from;
 * markupPrice is the price with the plug-in's markup applied.
 */
public class Service {
    /**
     * A plain copy of the provider's name. The class holds no reference back to a Provider, so
     * this is how a Service names its provider on its own.
     */
    private String providerName;
    private String name;
    private String token;
    private String serviceLevelTerms;
    private List<String> attributes;
    /**
     * Neither setter touches the other price. Changing price leaves markupPrice stale until it is
     * set again.
     */
    private Money price;
    private Money markupPrice;
    /**
     * Free text with no check here; it should name the currency that price and markupPrice are in.
     */
    private String priceUom;
    private String durationTerms;
    /**
     * Kept as a String rather than a number so that it can hold "N/A". Callers that do arithmetic
     * on it must parse it and handle that text.
     */
    private String durationDays;
    /**
     * The element type is unknown (List<?>). Readers must check each element's type before using
     * it.
     */
    private List<?> messages;
    /**
     * A label is bought from this rate, so it must be the rate id exactly as Calvelix sent it.
     */
    private String rateId;

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServiceLevelTerms() {
        return serviceLevelTerms;
    }

    public void setServiceLevelTerms(String serviceLevelTerms) {
        this.serviceLevelTerms = serviceLevelTerms;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
    }

    public Money getMarkupPrice() {
        return markupPrice;
    }

    public void setMarkupPrice(Money markupPrice) {
        this.markupPrice = markupPrice;
    }

    /**
     * The currency code of the price.
     */
    public String getPriceUom() {
        return priceUom;
    }

    public void setPriceUom(String priceUom) {
        this.priceUom = priceUom;
    }

    public String getDurationTerms() {
        return durationTerms;
    }

    public void setDurationTerms(String durationTerms) {
        this.durationTerms = durationTerms;
    }

    /**
     * Estimated days in transit, or "N/A".
     */
    public String getDurationDays() {
        return durationDays;
    }

    public void setDurationDays(String durationDays) {
        this.durationDays = durationDays;
    }

    public List<?> getMessages() {
        return messages;
    }

    public void setMessages(List<?> messages) {
        this.messages = messages;
    }

    public String getRateId() {
        return rateId;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }
}
