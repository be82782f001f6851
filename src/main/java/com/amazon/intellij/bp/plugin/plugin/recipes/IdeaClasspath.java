package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.path.PathContext;
import com.amazon.brazil.path.recipe.Classpath;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class that operates like the {@link Classpath}
 * except that packages rejected by the {@link MissingArtifactHandler} don't contribute, and when
 * checking a package fails, it logs a note (log.info) and lets the handler decide whether to ignore it.
 * By default, locally overridden packages are ignored.
 */
public class IdeaClasspath extends Classpath {
    private static final Log LOG = LogFactory.getLog(IdeaClasspath.class);

    private final MissingArtifactHandler missingArtifactHandler;

    public IdeaClasspath(MissingArtifactHandler missingArtifactHandler) {
        this.missingArtifactHandler = missingArtifactHandler;
    }

    /**
     * The default handler is IgnoreLocalOverriddenPackagesMissingArtifactHandler.
     */
    public IdeaClasspath() {
        this(new IgnoreLocalOverriddenPackagesMissingArtifactHandler());
    }

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion, PathContext ctx) {
        // The handler can reject a package before the base check runs, so a rejected package never
        // reaches super.
        if (!missingArtifactHandler.doesContribute(packageVersion)) {
            return false;
        }
        try {
            return super.doesContribute(packageVersion, ctx);
        } catch (RuntimeException e) {
            LOG.info("exception caught in doesContribute with packageVersion = " + packageVersion);
            return missingArtifactHandler.shouldIgnore(packageVersion);
        }
    }

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion) {
        if (!missingArtifactHandler.doesContribute(packageVersion)) {
            return false;
        }
        try {
            return super.doesContribute(packageVersion);
        } catch (RuntimeException e) {
            LOG.info("exception caught in doesContribute with packageVersion = " + packageVersion);
            return missingArtifactHandler.shouldIgnore(packageVersion);
        }
    }
}
