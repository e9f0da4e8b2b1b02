package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /api/redEnvelope/exchange: the record of the exchange made.
 */
public class ExchangeData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public String exchangeRecordId;

        public String getExchangeRecordId() {
            return exchangeRecordId;
        }
    }
}
