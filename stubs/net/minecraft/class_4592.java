// Stand-in for the game's AnimalModel.
package net.minecraft;

public abstract class class_4592<T> {
}
