// Stand-in for an unidentified library lambda whose body the shrinker removed.
package app.misc;

public final class TaskTarget {
}
