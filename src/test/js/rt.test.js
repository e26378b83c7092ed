const test = require("node:test");
const assert = require("node:assert");
const fs = require("node:fs");
const vm = require("node:vm");

const context = vm.createContext({});
vm.runInContext(fs.readFileSync(__dirname + "/../../main/resources/META-INF/resources/rt-api/js/rt.js", "utf8"), context);
const RT = context.RT;

test("receive calls the callbacks of each type in order", () => {
    const seen = [];
    RT.on("a", (data) => seen.push("a1 " + data));
    RT.on("a", (data) => seen.push("a2 " + data));
    RT.on("b", (data) => seen.push("b " + data));
    RT.receive([{type: "a", data: 1}, {type: "c", data: 2}, {type: "b", data: 3}]);
    assert.deepStrictEqual(seen, ["a1 1", "a2 1", "b 3"]);
});

test("applyListChange applies each op", () => {
    const list = ["old"];
    const apply = (op, item, index) => RT.applyListChange(list, {op, item, index});
    assert.strictEqual(apply("INIT", ["a", "c"], 0), list);
    apply("APPEND", "d", 0);
    apply("ADD", "b", 1);
    assert.deepStrictEqual(list, ["a", "b", "c", "d"]);
    apply("REPLACE", "B", 1);
    apply("REMOVE", null, 0);
    assert.deepStrictEqual(list, ["B", "c", "d"]);
    apply("CLEAR", null, 0);
    assert.deepStrictEqual(list, []);
});
