// Brazil libraries replacement: a recipe whose pathGenerator runs for the contributing packages in parallel;
// the items keep the closure's order.
package com.amazon.brazil.path;

import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class AbstractParallelRecipe<T> extends AbstractRecipe<T> {

    @Override
    List<T> generate(List<BuiltPackageVersion> closure, final PathContext context) {
        List<BuiltPackageVersion> contributing = new ArrayList<BuiltPackageVersion>();
        for (BuiltPackageVersion packageVersion : closure) {
            if (doesContribute(packageVersion, context)) {
                contributing.add(packageVersion);
            }
        }
        List<List<T>> parts = contributing.parallelStream()
                .map(packageVersion -> pathGenerator(packageVersion, context))
                .collect(Collectors.toList());
        List<T> result = new ArrayList<T>();
        for (List<T> part : parts) {
            result.addAll(part);
        }
        return result;
    }
}
