/*
 * Exposes an AIE compile target's work directory, solution paths and compiler solution.
 */
package ui.frank.target.helper;

import java.nio.file.Path;
import java.util.List;

import ui.frank.model.aiengine.AieCompilerSolution;

public interface IAieTarget {
    String getCompilerWorkDirectory();

    List<Path> getSolutionPaths();
    
    AieCompilerSolution getAieCompileSolution();
}
