/*
 * Holds only data, with no code or msg, so the reply status cannot be read from this class. Each
 * DataBean field is one page address read through its getter.
 */
package com.example.dxmarketaide.bean;

/**
 * Reply of the agreement list: URLs of the service pages.
 */
public class AgreementListBean {
    private DataBean data;

    public AgreementListBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Six independent address strings. Any of them is null when the reply leaves its key out, so
     * check before loading a page.
     */
    public static class DataBean {
        /**
         * Field names must match the JSON keys for the parser to fill them, and renaming a field
         * leaves it null.
         */
        private String tariffDescription;
        private String incentivePolicy;
        private String userAgreement;
        private String policy;
        private String problem;
        private String agentRule;

        public DataBean() {
        }

        public String getTariffDescription() {
            return tariffDescription;
        }

        public void setTariffDescription(String tariffDescription) {
            this.tariffDescription = tariffDescription;
        }

        public String getIncentivePolicy() {
            return incentivePolicy;
        }

        public void setIncentivePolicy(String incentivePolicy) {
            this.incentivePolicy = incentivePolicy;
        }

        public String getUserAgreement() {
            return userAgreement;
        }

        public void setUserAgreement(String userAgreement) {
            this.userAgreement = userAgreement;
        }

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public String getAgentRule() {
            return agentRule;
        }

        public void setAgentRule(String agentRule) {
            this.agentRule = agentRule;
        }
    }
}
