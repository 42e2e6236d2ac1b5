/*
 * Not Serializable; its only exposed part is the ResultHotRecommendMemberEntity1 payload.
 */
package com.galdeto.entity.memberentity;

public class ResultHotRecommendMemberEntity {
    private ResultHotRecommendMemberEntity1 data;

    public ResultHotRecommendMemberEntity1 getData() {
        return data;
    }
}
