package com.zenvovex.api.responses;

/**
 * Answers a reported score; its arrival means the score was recorded.
 */
public class SKReportScoreResponse extends SKBase {

}
