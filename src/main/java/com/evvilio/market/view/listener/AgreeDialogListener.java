/*
 * Two callbacks: seeAgreement receives an agreement index, and agreementOpt takes no arguments.
 */
package com.evvilio.market.view.listener;

public interface AgreeDialogListener {
    void seeAgreement(int index);

    void agreementOpt();
}
