/*
 * Bridges resolver callbacks to an IntelliJ ProgressIndicator: messages become the indicator's
 * text, detailed messages its second line, and cancellation is read straight from the indicator.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.plugin.cache.ResolveEvents;
import com.intellij.openapi.progress.ProgressIndicator;

class IJCollectLibraryDataEvents implements ResolveEvents {

    private final ProgressIndicator progressIndicator;

    IJCollectLibraryDataEvents(ProgressIndicator progressIndicator) {

        this.progressIndicator = progressIndicator;
    }

    @Override
    public void reportProgress(double indFraction) {
        // progress fraction is not forwarded to the indicator
    }

    @Override
    public void reportMessage(String message) {
        progressIndicator.setText(message);
    }

    @Override
    public void reportDetailedMessage(String message) {
        // setText2 fills the indicator's secondary line, under the main text set by reportMessage.
        progressIndicator.setText2(message);
    }

    @Override
    public boolean isCanceled() {
        // True only after the indicator's task is cancelled.
        return progressIndicator.isCanceled();
    }

    @Override
    public void reportError(String message, Exception e) {
        throw new UnsupportedOperationException("not implemented");
    }
}
